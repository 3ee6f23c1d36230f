/*
 * Shows a borderless, always-on-top frame with a title label above a status label in one colored
 * two-row block, and a strip of two penalty rows below it. Callers push content through
 * setValueText and setPenalties, and both render as HTML in the labels. After each value update,
 * updatePCC copies the top block as an image into a ScoreComponentClone window when the properties
 * allow it. Separately, run counts seconds upward on its own thread and passes each count to an
 * optional ITimer until stopClock clears the volatile flag. Closing the window stops that loop and
 * disposes both frames.
 */
package org.belrerio.setpp.anzeige.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.belrerio.setpp.anzeige.AnzeigeController;
import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.constants.MainConstants;
import org.belrerio.setpp.anzeige.interfaces.ITimer;
import org.belrerio.setpp.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setpp.anzeige.utils.ImageUtils;
import org.belrerio.setpp.anzeige.utils.License;
import org.belrerio.setpp.anzeige.version.Version;

/** Standardanzeige der Punktanzeige. */
public class ScoreComponent extends JFrame implements Runnable {

	private static final long serialVersionUID = 507942355983019028L;

	DecimalFormat format = new DecimalFormat("0");
	/**
	 * Volatile so that the loop in run sees a stopClock call made from another thread.
	 */
	private volatile boolean running;
	/**
	 * Milliseconds slept between two counts in run.
	 */
	long tickInterval = 1000;
	private int timeLimit = 0;
	/**
	 * Starts at timeLimit and is put back to it by setTime and reset; run only increases it, and
	 * access goes through this object's monitor.
	 */
	private int seconds = timeLimit;
	private ITimer timer;
	private AnzeigeController controller;
	private boolean logging;
	private int colorMode;
	private JPanel panel;
	private Color backColor = MainConstants.BACK_COLOR;
	private JLabel statusLabel;
	/**
	 * Holds -1 until setResult stores a value.
	 */
	private int result = -1;
	@SuppressWarnings("unused")
	private ClockComponent clock;
	private JLabel titleLabel;
	private String title;
	private JLabel penaltyLabel1;
	private JLabel penaltyLabel2;
	/**
	 * Upper-cased text with "VOTES" removed, as stored by setValueText; getScoreCircles searches
	 * it.
	 */
	private String valueText = "";
	/**
	 * Base font size; the title uses twice this value and the status label uses it once.
	 */
	private int fontSize = 80;
	private ScoreComponentClone clone;

	/**
	 * Steps depend on order: checkBackground must set backColor before setBackground and
	 * initComponent read it, and initComponent must create titleLabel before the clone takes its
	 * background color.
	 */
	public ScoreComponent(AnzeigeController acontrol, boolean logging, int colormode, int width, int height, ClockComponent clockcomp, String title) {
		this.controller = acontrol;
		this.logging = logging;
		this.colorMode = colormode;
		this.clock = clockcomp;
		this.title = title;
		setTitle(Version.getCopyright() + " (" + License.getLicense() + ")");
		setSize(width, height);

		// Must come before setVisible, because Swing rejects this call once the frame is
		// displayable.
		setUndecorated(true);
		Image img = getToolkit().getImage("images/setlogo.png");
		// Blocks until the icon image has loaded; an interrupt only ends the wait early.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e) {
		}
		setIconImage(img);
		checkBackground();

		setBackground(backColor);
		initComponent();

		// Ends the counting loop before disposing the clone and this frame, so run does not keep
		// pushing counts afterward.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				stopClock();
				closeWindow();
			}
		});

		setVisible(true);
		setAlwaysOnTop(true);

		// The clone gets this frame's size after it is shown, and the title background, which is
		// AKA_COLOR or AO_COLOR depending on colorMode.
		clone = new ScoreComponentClone((int) getSize().getWidth(), (int) getSize().getHeight(), titleLabel.getBackground());
	}

	/**
	 * Any background property other than exactly "black" selects the white back color.
	 */
	public void checkBackground() {
		if (!AnzeigePropertiesHelper.getBackground().equals("black")) {
			backColor = MainConstants.BACK_COLOR_WHITE;
		} else {
			backColor = MainConstants.BACK_COLOR;
		}
	}

	/**
	 * The title text is bottom-aligned and the status text top-aligned, so the two texts meet at
	 * the middle of the 2x1 grid. Their matte borders leave out the shared edge, which frames both
	 * labels as one box.
	 */
	public void initComponent() {
		panel = new JPanel();
		panel.setOpaque(true);
		panel.setBackground(backColor);
		panel.setLayout(new GridLayout(2, 1));

		titleLabel = new JLabel(title.toUpperCase());
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		titleLabel.setVerticalAlignment(SwingConstants.BOTTOM);
		titleLabel.setFont(AnzeigeMaster.getInstance().getFontBigShouldersBold(fontSize * 2));
		titleLabel.setForeground(Color.WHITE);
		// colorMode 1 selects AKA_COLOR; every other value selects AO_COLOR.
		if (colorMode == 1) {
			titleLabel.setBackground(MainConstants.AKA_COLOR);
		} else {
			titleLabel.setBackground(MainConstants.AO_COLOR);
		}
		titleLabel.setOpaque(true);
		titleLabel.setBorder(BorderFactory.createMatteBorder(2, 2, 0, 2, Color.BLACK));
		panel.add(titleLabel);

		// The title is compared case-insensitively; only "HANTEI" starts with an empty status, and
		// every other title starts with "REQUESTED".
		if (title.toUpperCase().equals("HANTEI")) {
			statusLabel = new JLabel("");
		} else {
			statusLabel = new JLabel("REQUESTED");
		}

		statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
		statusLabel.setVerticalAlignment(SwingConstants.TOP);
		statusLabel.setFont(AnzeigeMaster.getInstance().getFontBigShouldersBold(fontSize * 1));
		statusLabel.setForeground(Color.WHITE);
		statusLabel.setIconTextGap(50);
		if (colorMode == 1) {
			statusLabel.setBackground(MainConstants.AKA_COLOR);
		} else {
			statusLabel.setBackground(MainConstants.AO_COLOR);
		}
		statusLabel.setOpaque(true);
		statusLabel.setBorder(BorderFactory.createMatteBorder(0, 2, 2, 2, Color.BLACK));
		panel.add(statusLabel);

		setLayout(new BorderLayout());
		add(panel, BorderLayout.CENTER);

		// The penalty labels sit side by side in the south strip: AKA_COLOR on the left, AO_COLOR
		// on the right.
		penaltyLabel1 = new JLabel();
		penaltyLabel1.setHorizontalAlignment(SwingConstants.CENTER);
		penaltyLabel1.setFont(AnzeigeMaster.getInstance().getFontBigShouldersBold(30));
		penaltyLabel1.setForeground(Color.WHITE);
		penaltyLabel1.setBackground(MainConstants.AKA_COLOR);
		penaltyLabel1.setOpaque(true);

		penaltyLabel2 = new JLabel();
		penaltyLabel2.setHorizontalAlignment(SwingConstants.CENTER);
		penaltyLabel2.setFont(AnzeigeMaster.getInstance().getFontBigShouldersBold(30));
		penaltyLabel2.setForeground(Color.WHITE);
		penaltyLabel2.setBackground(MainConstants.AO_COLOR);
		penaltyLabel2.setOpaque(true);

		JPanel psouth = new JPanel();
		psouth.setOpaque(true);
		psouth.setBackground(backColor);
		psouth.setLayout(new GridLayout(1, 2));
		psouth.add(penaltyLabel1);
		psouth.add(penaltyLabel2);

		psouth.setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, Color.BLACK));
		add(psouth, BorderLayout.SOUTH);
	}

	/**
	 * Sets both the limit and the current count, so a later reset returns to this value.
	 */
	public synchronized void setTime(int seconds) {
		this.timeLimit = seconds;
		this.seconds = timeLimit;
	}

	public synchronized void reset() {
		seconds = timeLimit;
	}

	/**
	 * Each pass sleeps, then increments under the lock and reports the new count, so the count
	 * grows without an upper bound. Checking running again after the sleep prevents one more
	 * increment when stopClock is called mid-sleep. An interrupt only cuts the sleep short.
	 */
	@Override
	public void run() {
		running = true;
		while (running) {
			try {
				Thread.sleep(tickInterval);
			} catch (InterruptedException e) {
			}
			if (running) {
				synchronized (this) {
					seconds++;
				}
				if (timer != null) {
					// The ITimer is called on the thread that runs this loop.
					timer.updateTimerLabel("" + seconds);
				}
			}
		}
	}

	public void stopClock() {
		running = false;
	}

	/**
	 * Does not end the counting loop; the window listener calls stopClock first for that.
	 */
	public void closeWindow() {

		clone.setVisible(false);
		clone.dispose();
		setVisible(false);
		dispose();
	}

	public synchronized int getSecondsact() {
		return seconds;
	}

	public synchronized void setSecondsact(int seconds) {
		this.seconds = seconds;
	}

	public ITimer getTimerlabel() {
		return timer;
	}

	public void setTimerlabel(ITimer timerlabel) {
		this.timer = timerlabel;
	}

	private void loadImage(String imagestr) {
		BufferedImage img = null;
		try {
			img = ImageIO.read(new File(imagestr));
			// The icon is scaled to a square half the status label's current height; an
			// IOException while reading clears the icon.
			Image dimg = img.getScaledInstance(statusLabel.getHeight() / 2, statusLabel.getHeight() / 2, Image.SCALE_FAST);
			statusLabel.setIcon(new ImageIcon(dimg));
		} catch (IOException e) {
			statusLabel.setIcon(null);
		}
	}

	/**
	 * Returns valueText unchanged unless it contains YUKO, WAZA-ARI or IPPON. The checks run in
	 * that order and each match overwrites the previous one, so "YUKO IPPON" yields the IPPON
	 * table and, for titles other than HANTEI, sets the title to "3 POINTS". Changing the title
	 * label is a side effect of this call.
	 */
	public String getScoreCircles() {
		File whiteBackgroundImage = new File("images/score-bg-white.png");
		String bgstring = " background: white;";
		if (whiteBackgroundImage.exists()) {
			bgstring = " background-image: url('file:images/score-bg-white.png'); ";
		}
		String circles = valueText;

		// The upper-cased literal matches because setValueText has already upper-cased valueText.
		if (valueText.indexOf("Yuko".toUpperCase()) > -1) {
			circles = "<table border=\"0\" cellpadding=\"2\" cellspacing=\"2\">";
			circles = circles + "<tr>";
			circles = circles + "<td>(YUKO)</td>";
			circles = circles + "</tr>";
			circles = circles + "</table>";
			if (!title.toUpperCase().equals("HANTEI")) {
				titleLabel.setText("1 POINT");
			}
		}
		if (valueText.indexOf("Waza-ari".toUpperCase()) > -1) {
			circles = "<table border=\"0\" cellpadding=\"2\" cellspacing=\"2\">";
			circles = circles + "<tr>";
			circles = circles + "<td>(WAZA-ARI)</td>";
			circles = circles + "</tr>";
			circles = circles + "</table>";
			if (!title.toUpperCase().equals("HANTEI")) {
				titleLabel.setText("2 POINTS");
			}
		}
		if (valueText.indexOf("Ippon".toUpperCase()) > -1) {
			circles = "<table border=\"0\" cellpadding=\"2\" cellspacing=\"2\">";
			circles = circles + "<tr>";

			circles = circles + "<td>(IPPON)</td>";
			circles = circles + "</tr>";
			circles = circles + "</table>";
			if (!title.toUpperCase().equals("HANTEI")) {
				titleLabel.setText("3 POINTS");
			}
		}
		return circles;
	}

	/** @return the result */
	public int getResult() {
		return result;
	}

	/** @param result
	 *          the result to set */
	public void setResult(int result) {
		this.result = result;
	}

	public void setValueText(String valuetext) {
		// Example: "2 votes" becomes "2", and under the HANTEI title this shows "2" over "POINTS".
		// Only exactly "1" yields the singular "POINT".
		this.valueText = valuetext.toUpperCase().replace("VOTES", "").trim();
		if (title.toUpperCase().equals("HANTEI")) {
			titleLabel.setText(valueText);
			if (valueText.equals("1")) {
				statusLabel.setText("POINT");
			} else {
				statusLabel.setText("POINTS");
			}
		} else {
			// The html wrapper makes the JLabel render the table that getScoreCircles builds.
			statusLabel.setText("<html><body style='text-align: center;'>" + getScoreCircles() + "</body></html>");
		}
		// Refreshes the mirror window so that it shows the new text.
		updatePCC();
	}

	public void setFullScreen() {
		setExtendedState(JFrame.MAXIMIZED_BOTH);
	}

	public void setNormalSize() {
		setExtendedState(JFrame.NORMAL);
	}

	public void addAdditionalText(String addtext) {

	}

	/**
	 * Builds one five-cell row per side, labeled C1, C2, C3, HC and H; the first penalty cells get
	 * the highlighted style. Example: penalty 2 highlights C1 and C2 and leaves C3, HC and H
	 * plain. A value of 0 or less highlights none, and 5 or more highlights all.
	 */
	public void setPenalties(int penalty, int penalty2) {
		File yellowBackgroundImage = new File("images/penalty-bg-yellow.png");
		String bgstring = " background: yellow;";
		// The path is relative to the working directory; without the file, a plain yellow
		// background is used.
		if (yellowBackgroundImage.exists()) {
			bgstring = " background-image: url('file:images/penalty-bg-yellow.png'); ";
		}

		String pentext = "";
		pentext = pentext + "<html><body style='text-align: center;'>";
		pentext = pentext + "<table border=\"0\" cellpadding=\"10\" cellspacing=\"10\">";
		pentext = pentext + "<tr>";
		for (int i = 1; i <= 5; i++) {
			if (i <= penalty) {
				pentext = pentext + "<td style=\"text-align: center; width: 50px; height: 50px; color: black; " +
						" background-repeat: no-repeat; " + 					"background-position: center; " + 				bgstring + "\" >";
			} else {
				pentext = pentext + "<td>";
			}
			if (i == 1) {
				pentext = pentext + "C1";
			}
			if (i == 2) {
				pentext = pentext + "C2";
			}
			if (i == 3) {
				pentext = pentext + "C3";
			}
			if (i == 4) {
				pentext = pentext + "HC";
			}
			if (i == 5) {
				pentext = pentext + "H";
			}
			pentext = pentext + "</td>";
		}
		pentext = pentext + "</tr>";
		pentext = pentext + "</table>";
		pentext = pentext + "</body></html>";
		penaltyLabel1.setText(pentext);

		String pentext2 = "";
		pentext2 = pentext2 + "<html><body style='text-align: center;'>";
		pentext2 = pentext2 + "<table border=\"0\" cellpadding=\"10\" cellspacing=\"10\">";
		pentext2 = pentext2 + "<tr>";
		for (int i = 1; i <= 5; i++) {
			if (i <= penalty2) {
				pentext2 = pentext2 + "<td style=\"text-align: center; width: 50px; height: 50px; color: black; " +
						" background-repeat: no-repeat; " + 					"background-position: center; " + 				bgstring + "\" >";
			} else {
				pentext2 = pentext2 + "<td>";
			}
			if (i == 1) {
				pentext2 = pentext2 + "C1";
			}
			if (i == 2) {
				pentext2 = pentext2 + "C2";
			}
			if (i == 3) {
				pentext2 = pentext2 + "C3";
			}
			if (i == 4) {
				pentext2 = pentext2 + "HC";
			}
			if (i == 5) {
				pentext2 = pentext2 + "H";
			}
			pentext2 = pentext2 + "</td>";
		}
		pentext2 = pentext2 + "</tr>";
		pentext2 = pentext2 + "</table>";
		pentext2 = pentext2 + "</body></html>";
		penaltyLabel2.setText(pentext2);

	}

	/**
	 * Keeps the title at twice the status size and stores the value for later use.
	 */
	public void changeFontsize(int fontsize) {
		fontSize = fontsize;
		titleLabel.setFont(AnzeigeMaster.getInstance().getFontBigShouldersBold(fontsize * 2));
		if (title.toUpperCase().equals("HANTEI")) {
			statusLabel.setFont(AnzeigeMaster.getInstance().getFontBigShouldersBold(fontsize * 1));
		} else {
			statusLabel.setFont(AnzeigeMaster.getInstance().getFontBigShouldersBold(fontsize * 1));
		}
		titleLabel.repaint();
		statusLabel.repaint();
	}

	/**
	 * The mirror is shown only when both graphic-device properties are non-null, non-empty and
	 * differ, and the show option is the string "true"; otherwise it is hidden. A
	 * SecurityException from the window calls is caught and ignored.
	 */
	public void updatePCC() {
		try {
			if (AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2() != null && !AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2().equals("") && AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel() != null && !AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel().equals("")
					&& !AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel().equals(AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2()) && AnzeigePropertiesHelper.getSetppshowvrandscoresmainpp2().equals("true")) {
				// Snapshots only the title and status panel; the south penalty strip is not part
				// of panel and so never appears in the mirror.
				clone.setIcon(ImageUtils.getComponentAsImageFull(panel));
				clone.repaint();
				clone.revalidate();
				clone.setVisible(true);
				clone.setAlwaysOnTop(true);
			} else {
				clone.setVisible(false);
				clone.setAlwaysOnTop(false);
			}
		} catch (SecurityException e) {
		}
	}

	public void hidePCC() {
		try {
			clone.setVisible(false);
			clone.setAlwaysOnTop(false);
		} catch (SecurityException e) {
		}
	}

	/** @return the pcc */
	public ScoreComponentClone getPcc() {
		// Returns the mirror frame created in the constructor.
		return this.clone;
	}

}
