package org.belrerio.setpp.anzeige;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.components.AKAComponent;
import org.belrerio.setpp.anzeige.components.AOComponent;
import org.belrerio.setpp.anzeige.components.ClockComponent;
import org.belrerio.setpp.anzeige.components.MatchRoundComponent;
import org.belrerio.setpp.anzeige.components.SanktionsAKAComponent;
import org.belrerio.setpp.anzeige.components.SanktionsAKAComponentNew;
import org.belrerio.setpp.anzeige.components.SanktionsAOComponent;
import org.belrerio.setpp.anzeige.components.SanktionsAOComponentNew;
import org.belrerio.setpp.anzeige.constants.MainConstants;
import org.belrerio.setpp.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setpp.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setpp.anzeige.ticker.Ticker;
import org.belrerio.setpp.anzeige.utils.GrafikDeviceUtils;
import org.belrerio.setpp.anzeige.utils.License;
import org.belrerio.setpp.anzeige.version.Version;

/**
 * One scoreboard. The big ones ("Main Panel", "Main Panel 2") are windows of their own; the small
 * one (mode 0) is not shown as a window but built into the panel of the control window it is
 * given. All components register with the controller under the mode given here, and only the
 * small one logs.
 */
public class Anzeige extends JFrame implements IAnzeigeEventListener {
	private static final long serialVersionUID = 1L;
	private AnzeigeController acontrol;
	private int mode;
	private String title;
	private boolean small;
	private boolean second;
	private JPanel target;

	private AKAComponent akacomp;
	private AOComponent aocomp;
	private ClockComponent clock;
	private MatchRoundComponent matchroundcomp;
	private SanktionsAKAComponentNew sakacompnew;
	private SanktionsAOComponentNew saocompnew;
	// The two-row penalty components, only built when the one-line layout is not chosen.
	private SanktionsAKAComponent sakacomp;
	private SanktionsAOComponent saocomp;
	private Ticker tickerNews;

	// Nation of each side: the flag as icon, or the country code as text.
	private JLabel aka = new JLabel("", SwingConstants.CENTER);
	private JLabel ao = new JLabel("", SwingConstants.CENTER);
	private JLabel akaname = new JLabel("", SwingConstants.LEFT);
	private JLabel aoname = new JLabel("", SwingConstants.RIGHT);
	private JLabel category = new JLabel("", SwingConstants.CENTER);
	private JLabel logo = new JLabel();

	private JPanel content;
	private JPanel namesRow;
	private JPanel scoreRow;
	private JPanel akanamepanel;
	private JPanel aonamepanel;
	private JPanel akacolumn;
	private JPanel aocolumn;
	private JPanel textpanel;

	private Color background;
	private volatile boolean akaonright = false;
	private String matchid = "";
	private int akanr;
	private int aonr;

	/**
	 * A big scoreboard window.
	 *
	 * @param second true for "Main Panel 2", which follows the side change of event 192 instead of 98
	 */
	public Anzeige(AnzeigeController acontrol, int mode, String title, boolean small, boolean second) {
		// Built on the chosen screen, since a window cannot change to another X screen later.
		super(title, chosenConfiguration(second));
		this.acontrol = acontrol;
		this.mode = mode;
		this.title = title;
		this.small = small;
		this.second = second;
		initComponents();
		setContentPane(content);
		setIconImage(getToolkit().getImage("images/setlogo.png"));
		setWindowTitle();
		placeWindow();
		setVisible(true);
		tickerNews.startScrolling();
	}

	/**
	 * The small scoreboard, drawn into target.
	 */
	public Anzeige(AnzeigeController acontrol, int mode, String title, boolean small, JPanel target) {
		super(title);
		this.acontrol = acontrol;
		this.mode = mode;
		this.title = title;
		this.small = small;
		this.target = target;
		initComponents();
		target.setLayout(new GridLayout(1, 1));
		target.add(content);
		target.revalidate();
		tickerNews.startScrolling();
	}

	private void initComponents() {
		if (AnzeigePropertiesHelper.getBackground().equals("black")) {
			background = MainConstants.BACK_COLOR;
		} else {
			background = MainConstants.BACK_COLOR_WHITE;
		}
		Color textcolor = AnzeigePropertiesHelper.getBackground().equals("black") ? MainConstants.NAME_COLOR
				: MainConstants.NAME_COLOR_WHITE;

		akacomp = new AKAComponent(MainConstants.AKA_COLOR, mode, acontrol, small, null, null);
		aocomp = new AOComponent(MainConstants.AO_COLOR, mode, acontrol, small, null, null);
		clock = new ClockComponent(background, mode, acontrol, small);
		matchroundcomp = new MatchRoundComponent(background, mode, acontrol, small);
		// The one-line components are always built, since the score and VR windows read their
		// penalty level; they are shown only when the property asks for the one-line layout.
		sakacompnew = new SanktionsAKAComponentNew(background, mode, acontrol, small, second);
		saocompnew = new SanktionsAOComponentNew(background, mode, acontrol, small, second);
		if (!AnzeigePropertiesHelper.getPpwkfonepenaltyline().equals("true")) {
			sakacomp = new SanktionsAKAComponent(background, mode, acontrol, small);
			saocomp = new SanktionsAOComponent(background, mode, acontrol, small);
		}
		tickerNews = new Ticker("", mode);
		registerPanel();

		Font namefont = MainConstants.DISPLAY_FONT_AKAAO_LEADER_BIG[mode];
		if (!small) {
			try {
				namefont = new Font("Dialog", Font.BOLD, Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames()));
			} catch (Exception e) {
			}
		}
		for (JLabel label : new JLabel[] { aka, ao, akaname, aoname }) {
			label.setFont(namefont);
			label.setForeground(Color.WHITE);
		}
		category.setFont(MainConstants.DISPLAY_FONT_TICKER[mode]);
		category.setForeground(textcolor);
		matchroundcomp.setBackground(background);

		// The small scoreboard sits in a scroll pane of the control window; it asks for no more
		// width than the pane shows, so both sides stay in view.
		content = new JPanel(new BorderLayout()) {
			private static final long serialVersionUID = 1L;

			@Override
			public Dimension getPreferredSize() {
				Dimension size = super.getPreferredSize();
				if (target != null && target.getParent() instanceof JViewport && target.getParent().getWidth() > 0) {
					size.width = Math.min(size.width, target.getParent().getWidth());
				}
				return size;
			}
		};
		content.setBackground(background);

		// The name bars carry the side colours and keep the height of one line of text when empty.
		akanamepanel = sidePanel(new BorderLayout(10, 0));
		akanamepanel.setBackground(MainConstants.AKA_COLOR);
		akanamepanel.add(aka, BorderLayout.WEST);
		akanamepanel.add(akaname, BorderLayout.CENTER);
		aonamepanel = sidePanel(new BorderLayout(10, 0));
		aonamepanel.setBackground(MainConstants.AO_COLOR);
		aonamepanel.add(aoname, BorderLayout.CENTER);
		aonamepanel.add(ao, BorderLayout.EAST);
		namesRow = new JPanel(new GridLayout(1, 2, 10, 0)) {
			private static final long serialVersionUID = 1L;

			@Override
			public Dimension getPreferredSize() {
				Dimension size = super.getPreferredSize();
				size.height = Math.max(size.height, akaname.getFontMetrics(akaname.getFont()).getHeight());
				return size;
			}
		};
		namesRow.setBackground(background);

		// The score panels are not opaque; the box behind them shows their side colour.
		JPanel akabox = new JPanel(new GridLayout(1, 1));
		akabox.setBackground(akacomp.getBackground());
		akabox.add(akacomp);
		JPanel aobox = new JPanel(new GridLayout(1, 1));
		aobox.setBackground(aocomp.getBackground());
		aobox.add(aocomp);
		akacolumn = sidePanel(new BorderLayout());
		akacolumn.add(akabox, BorderLayout.CENTER);
		akacolumn.add(sakacomp != null ? sakacomp : sakacompnew, BorderLayout.SOUTH);
		aocolumn = sidePanel(new BorderLayout());
		aocolumn.add(aobox, BorderLayout.CENTER);
		aocolumn.add(saocomp != null ? saocomp : saocompnew, BorderLayout.SOUTH);
		scoreRow = sidePanel(new GridLayout(1, 2, 10, 0));
		placeSides();

		// The category is either a fixed line or scrolls in the ticker (property ppfixedtext).
		textpanel = sidePanel(new GridLayout(1, 1));
		JPanel bottom = sidePanel(new BorderLayout());
		bottom.add(matchroundcomp, BorderLayout.NORTH);
		bottom.add(textpanel, BorderLayout.SOUTH);
		JPanel middle = sidePanel(new BorderLayout());
		middle.add(logo, BorderLayout.WEST);
		middle.add(clock, BorderLayout.CENTER);
		middle.add(bottom, BorderLayout.SOUTH);

		content.add(namesRow, BorderLayout.NORTH);
		content.add(scoreRow, BorderLayout.CENTER);
		content.add(middle, BorderLayout.SOUTH);
		showCategory("");
		updateLogo();
	}

	private JPanel sidePanel(java.awt.LayoutManager layout) {
		JPanel panel = new JPanel(layout);
		panel.setBackground(background);
		return panel;
	}

	/**
	 * Puts the AKA column left and the AO column right, or the other way round when AKA is on the
	 * right.
	 */
	private void placeSides() {
		namesRow.removeAll();
		scoreRow.removeAll();
		if (akaonright) {
			namesRow.add(aonamepanel);
			namesRow.add(akanamepanel);
			scoreRow.add(aocolumn);
			scoreRow.add(akacolumn);
		} else {
			namesRow.add(akanamepanel);
			namesRow.add(aonamepanel);
			scoreRow.add(akacolumn);
			scoreRow.add(aocolumn);
		}
		namesRow.revalidate();
		scoreRow.revalidate();
		namesRow.repaint();
		scoreRow.repaint();
	}

	private void showCategory(String text) {
		textpanel.removeAll();
		if (AnzeigePropertiesHelper.getPpfixedtext() != null && AnzeigePropertiesHelper.getPpfixedtext().equals("true")) {
			category.setText(text);
			textpanel.add(category);
		} else {
			tickerNews.setText(text);
			textpanel.add(tickerNews);
		}
		content.revalidate();
		content.repaint();
	}

	/**
	 * Shows the logo file of the property pplogo, scaled to the height of the clock's colon; an
	 * empty or unreadable file shows none.
	 */
	private void updateLogo() {
		String file = AnzeigePropertiesHelper.getPplogo();
		ImageIcon icon = null;
		if (file != null && !file.trim().equals("") && new File(file).exists()) {
			icon = scaledIcon(new File(file), MainConstants.DISPLAY_FONT_AKAAO_TEXT[mode].getSize());
		}
		logo.setIcon(icon);
		logo.revalidate();
		logo.repaint();
	}

	/**
	 * Event 97 changes the sides of every scoreboard, 98 of Main Panel, 192 of Main Panel 2 and
	 * 126 of the control window's small one.
	 */
	private boolean isSideChange(int event) {
		if (event == 97) return true;
		if (small) return event == 126;
		return second ? event == 192 : event == 98;
	}

	@Override
	public void registerPanel() {
		acontrol.getListeners(mode).add(this);
	}

	@Override
	public void update(int event, String message) {
		if (event == 0 && !clock.isRunningTrue()) {
			new Thread(clock, "Clock").start();
		}
		// stopped, or time up (89): a clock that ran down to zero is stopped too, so it can start again
		if (event == 1 || event == 89) {
			clock.stopClock();
		}
		if (isSideChange(event)) {
			akaonright = !akaonright;
			SwingUtilities.invokeLater(() -> {
				placeSides();
				matchroundcomp.setAkaonright(akaonright);
				matchroundcomp.updateRoundsAddLabelRound();
			});
		}
		if (event == 90) {
			AnzeigeControlPanel acp = AnzeigeMaster.getInstance().getAcp();
			if (acp != null) {
				String akatext = acp.getTaaka().getText().trim();
				String aotext = acp.getTaao().getText().trim();
				String cattext = acp.getTfcategory().getText().trim();
				SwingUtilities.invokeLater(() -> setNames(akatext, aotext, cattext));
			}
		}
		if (event == 92) {
			SwingUtilities.invokeLater(() -> setNames("", "", ""));
		}
		if (event == 132) {
			SwingUtilities.invokeLater(() -> updateLogo());
		}
	}

	/**
	 * The small scoreboard is never shown as a window, so disposing it means it is replaced: its
	 * components leave the controller, as the control panel does for the big ones by removing
	 * their mode.
	 */
	@Override
	public void dispose() {
		if (target != null) {
			for (IAnzeigeEventListener l : new IAnzeigeEventListener[] { this, akacomp, aocomp, matchroundcomp,
					sakacompnew, saocompnew, sakacomp, saocomp }) {
				acontrol.getListeners(mode).remove(l);
			}
			acontrol.getListenersImp(mode).remove(clock);
			clock.stopClock();
			tickerNews.stopTicker();
		}
		super.dispose();
	}

	public AnzeigeController getAcontrol() { return acontrol; }
	public AKAComponent getAkacomp() { return akacomp; }
	public AOComponent getAocomp() { return aocomp; }
	public ClockComponent getClock() { return clock; }
	public MatchRoundComponent getMatchroundcomp() { return matchroundcomp; }
	public SanktionsAKAComponentNew getSakacompnew() { return sakacompnew; }
	public SanktionsAOComponentNew getSaocompnew() { return saocompnew; }
	public Ticker getTickerNews() { return tickerNews; }
	public JLabel getAka() { return aka; }
	public JLabel getAo() { return ao; }
	public int getAkaPoints() { return akacomp.getPoints(); }
	public int getAoPoints() { return aocomp.getPoints(); }
	public boolean isAkaonright() { return akaonright; }
	public String getMatchid() { return matchid; }
	public void setMatchid(String matchid) { this.matchid = matchid; }
	public void setAkanr(int nr) { this.akanr = nr; }
	public void setAonr(int nr) { this.aonr = nr; }

	public void setNames(String akatext, String aotext, String categorytext) {
		akaname.setText(akatext);
		aoname.setText(aotext);
		showCategory(categorytext);
	}

	/**
	 * Shows the text in place of the AKA flag; "" clears the nation.
	 */
	public void setAkaText(String text) {
		aka.setIcon(null);
		aka.setText(text);
	}

	public void setAoText(String text) {
		ao.setIcon(null);
		ao.setText(text);
	}

	public void setFlagAka(String code) {
		setFlag(aka, code);
	}

	public void setFlagAo(String code) {
		setFlag(ao, code);
	}

	/**
	 * Shows images/flags/CODE.png scaled to the height of the names, or the code itself when the
	 * setting ppcountrycodenoflag asks for it or there is no such flag.
	 */
	private void setFlag(JLabel label, String code) {
		File file = new File("images/flags/" + code + ".png");
		if ("true".equals(AnzeigePropertiesHelper.getPpcountrycodenoflag()) || !file.exists()) {
			label.setIcon(null);
			label.setText(code);
		} else {
			label.setText("");
			label.setIcon(scaledIcon(file, Math.max(label.getFont().getSize(), 10)));
		}
		label.revalidate();
		label.repaint();
	}

	/**
	 * The image of the file at the given height, keeping its proportions; null if it cannot be read.
	 */
	private static ImageIcon scaledIcon(File file, int height) {
		try {
			BufferedImage raw = ImageIO.read(file);
			int width = Math.max(raw.getWidth() * height / raw.getHeight(), 1);
			BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = scaled.createGraphics();
			g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			g.drawImage(raw, 0, 0, width, height, null);
			g.dispose();
			return new ImageIcon(scaled);
		} catch (Exception e) {
			return null;
		}
	}

	public void setNameFontSize(int size) {
		Font font = new Font("Dialog", Font.BOLD, size);
		akaname.setFont(font);
		aoname.setFont(font);
		aka.setFont(font);
		ao.setFont(font);
	}

	public void setWindowTitle() {
		setTitle(title + " " + Version.getCopyright() + " License:" + License.getLicense());
	}

	/**
	 * The screen chosen in the settings for Main Panel (second false) or Main Panel 2, if it is
	 * there; for Main Panel without a choice the first external screen; else the default screen.
	 */
	private static GraphicsConfiguration chosenConfiguration(boolean second) {
		String deviceid = second ? AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2()
				: AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel();
		ArrayList<String> devices = GrafikDeviceUtils.getExternalDevices();
		if (!devices.contains(deviceid)) {
			deviceid = second || devices.isEmpty() ? null : devices.get(0);
		}
		for (GraphicsDevice device : GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices()) {
			if (device.getIDstring().equals(deviceid)) {
				return device.getDefaultConfiguration();
			}
		}
		return null;
	}

	/**
	 * First placement of a big window: on the screen chosen for it, else Main Panel on the first
	 * external screen, else a window of the mode's width on the default screen.
	 */
	private void placeWindow() {
		Dimension screen = GrafikDeviceUtils.getDefaultScreenSize();
		int width = Math.min(MainConstants.DISPLAY_WIDTH[Math.min(mode, MainConstants.DISPLAY_WIDTH.length - 1)], screen.width);
		setBounds(new Rectangle(second ? 40 : 0, second ? 40 : 0, width, Math.min(width * 9 / 16, screen.height)));
		updateDisplayGraphicDevice();
	}

	/**
	 * Moves the window full screen onto the screen chosen in the settings for it (Main Panel or
	 * Main Panel 2). Main Panel without a chosen screen goes to the first external screen.
	 */
	public void updateDisplayGraphicDevice() {
		String deviceid = second ? AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2()
				: AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel();
		if (!GrafikDeviceUtils.setExternalDeviceBounds(this, deviceid) && !second
				&& GrafikDeviceUtils.hasExternalDevice()) {
			GrafikDeviceUtils.setExternalDeviceBounds(this);
		}
	}

	/**
	 * Main Panel 2 goes back onto its chosen screen when that screen is there.
	 */
	public void checkDisplayGraphicDevice2() {
		if (second && GrafikDeviceUtils.hasExternalDevice(AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2())) {
			GrafikDeviceUtils.setExternalDeviceBounds(this, AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2());
		}
	}
}
