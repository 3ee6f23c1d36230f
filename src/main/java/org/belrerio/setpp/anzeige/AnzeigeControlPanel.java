package org.belrerio.setpp.anzeige;

import com.formdev.flatlaf.intellijthemes.FlatCobalt2IJTheme;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.MediaTracker;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.components.LogComponent;
import org.belrerio.setpp.anzeige.components.UndoComponent;
import org.belrerio.setpp.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setpp.anzeige.interfaces.IDrawRecord;
import org.belrerio.setpp.anzeige.matchtime.MatchtimeHelper;
import org.belrerio.setpp.anzeige.menu.MainMenuAnzeige;
import org.belrerio.setpp.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setpp.anzeige.ressource.AnzeigeResource;
import org.belrerio.setpp.anzeige.utils.GrafikDeviceUtils;
import org.belrerio.setpp.anzeige.utils.LicenceCheckThread;
import org.belrerio.setpp.anzeige.utils.License;
import org.belrerio.setpp.anzeige.utils.LicenseHelper;
import org.belrerio.setpp.anzeige.version.Version;
import org.belrerio.setpp.gamepad.component.GamePadPanel;
import org.belrerio.setpp.swing.components.ResizeButtonFont;
import org.belrerio.setpp.swing.components.ResizeCheckBoxFont;
import org.belrerio.setpp.swing.components.ResizeLabelFont;

public class AnzeigeControlPanel extends JFrame implements ActionListener, ItemListener, IAnzeigeEventListener{

	/**
	 * Always replaced in the constructor, either by the given mode or the detected one.
	 */
	private int mode = 3;
		
	
	/**
	 * Big display panel
	 */
	private Anzeige anzeige;
	
	/**
	 * Small Point Panel
	 */
	private Anzeige anzeigesmall;
	
	/**
	 * Big display panel 2nd Panel
	 */
	private Anzeige anzeige2;
	
	/**
	 * Controller, contains the logic to dispatch the display events to the components 
	 */
	private AnzeigeController acontrol;
	
	
	/**
	 * -1 until the first key press is seen by the dispatcher.
	 */
	private int lastkepressed = -1;

	/** SerialVersion UID **/
	private static final long serialVersionUID = -3891765760067508884L;

	// ------------------------------------------------------------------------------
	// Controlpanel
	
	/**
	 * Button Reset
	 */
	private JButton breset = new ResizeButtonFont(AnzeigeResource.getResourceString("general.reset2"));

	/**
	 * Button Stop
	 */
	private JButton bstop = new ResizeButtonFont(AnzeigeResource.getResourceString("general.stop")+"[F2]");
	
	/**
	 * Button Start
	 */
	private JButton bstart = new ResizeButtonFont(AnzeigeResource.getResourceString("general.start")+"[F1]");

	private JButton benchosen = new JButton("sai shiai");
	
	/**
	 * Button +
	 */
	private JButton btimeadd = new ResizeButtonFont("+");

	/**
	 * Button -
	 */
	private JButton btimeremove = new ResizeButtonFont("-");

	/**
	 * Button Reset - Aka
	 */
	private JButton bakareset = new JButton(AnzeigeResource.getResourceString("general.reset"));

	/**
	 * Button -1 - Aka
	 */
	private JButton bakaremove = new ResizeButtonFont("-");

	/**
	 * Button +1 - Aka
	 */
	private JButton bakaadd = new ResizeButtonFont("+");

	/**
	 * Button Yuko - Aka
	 */
	private JButton bakaippon = new ResizeButtonFont("Yuko");

	/**
	 * Button Waza-ari - Aka
	 */
	private JButton bakanihon = new ResizeButtonFont("Waza-ari");

	/**
	 * Button Ippon - Aka
	 */
	private JButton bakasanbon = new ResizeButtonFont("Ippon");

	/**
	 * Button Yuko - Ao
	 */
	private JButton baoippon = new ResizeButtonFont("Yuko");

	/**
	 * Button Waza-ari - Ao
	 */
	private JButton baonihon = new ResizeButtonFont("Waza-ari");

	/**
	 * Button Ippon - Ao
	 */
	private JButton baosanbon = new ResizeButtonFont("Ippon");

	/**
	 * Button Senshu - Aka
	 */
	private JButton bakasenshu = new ResizeButtonFont("Senshu");

	/**
	 * Button Senshu - Ao
	 */
	private JButton baosenshu = new ResizeButtonFont("Senshu");

	/**
	 * Button Change Side of Scorebored
	 */
	private JButton changeside = new JButton(AnzeigeResource.getResourceString("general.all"));

	/**
	 * Button - Change Side of Scorebored [Main Panel]
	 */
	private JButton changesidemp = new JButton("Main Panel");
	
	/**
	 * Button - Change Side of Scorebored [Main Panel 2nd Screen]
	 */
	private JButton changesidemp2 = new JButton("Main Panel 2");

	/**
	 * Button - Change Side of Scorebored [Control Panel]
	 */
	private JButton changesidecp = new JButton("Control Panel");

	/**
	 * Button Reset - Ao
	 */
	private JButton baoreset = new JButton(AnzeigeResource.getResourceString("general.reset"));

	/**
	 * Button -1 - Ao
	 */
	private JButton baoremove = new ResizeButtonFont("-");

	/**
	 * Button +1 - Ao
	 */
	private JButton baoadd = new ResizeButtonFont("+");

	/**
	 * Button -Yuko - Aka
	 */
	private JButton bakaremovey = new ResizeButtonFont("-Yuko");

	/**
	 * Button -Waza-Ari - Aka
	 */
	private JButton bakaremovew = new ResizeButtonFont("-Waza-ari");

	/**
	 * Button -Ippon - Aka
	 */
	private JButton bakaremovei = new ResizeButtonFont("-Ippon");

	/**
	 * Button -Yuko - Ao
	 */
	private JButton baoremovey = new ResizeButtonFont("-Yuko");

	/**
	 * Button -Waza-Ari - Ao
	 */
	private JButton baoremovew = new ResizeButtonFont("-Waza-ari");

	/**
	 * Button -Ippon - Ao
	 */
	private JButton baoremovei = new ResizeButtonFont("-Ippon");

	/**
	 * Button Reset All [Message Boxes, Score, Penalties]
	 */
	private JButton bresetall = new ResizeButtonFont(AnzeigeResource.getResourceString("general.reset") + " " + AnzeigeResource.getResourceString("general.all"));

	private JCheckBox cb_c1_c = new ResizeCheckBoxFont("C", false);
	private JCheckBox cb_c1_k = new ResizeCheckBoxFont("K", false);
	private JCheckBox cb_c1_hc = new ResizeCheckBoxFont("HC", false);
	private JCheckBox cb_c1_h = new ResizeCheckBoxFont("H", false);
	private JCheckBox cb_c2_c = new ResizeCheckBoxFont("C", false);
	private JCheckBox cb_c2_k = new ResizeCheckBoxFont("K", false);
	private JCheckBox cb_c2_hc = new ResizeCheckBoxFont("HC", false);
	private JCheckBox cb_c2_h = new ResizeCheckBoxFont("H", false);

	private JCheckBox cb_c1_c_ao = new ResizeCheckBoxFont("C", false);
	private JCheckBox cb_c1_k_ao = new ResizeCheckBoxFont("K", false);
	private JCheckBox cb_c1_hc_ao = new ResizeCheckBoxFont("HC", false);
	private JCheckBox cb_c1_h_ao = new ResizeCheckBoxFont("H", false);
	private JCheckBox cb_c2_c_ao = new ResizeCheckBoxFont("C", false);
	private JCheckBox cb_c2_k_ao = new ResizeCheckBoxFont("K", false);
	private JCheckBox cb_c2_hc_ao = new ResizeCheckBoxFont("HC", false);
	private JCheckBox cb_c2_h_ao = new ResizeCheckBoxFont("H", false);

	private JCheckBox cb_c1_2_c1 = new ResizeCheckBoxFont("1", false);
	private JCheckBox cb_c1_2_c2 = new ResizeCheckBoxFont("2", false);
	private JCheckBox cb_c1_2_c3 = new ResizeCheckBoxFont("3", false);
	private JCheckBox cb_c1_2_hc = new ResizeCheckBoxFont("HC", false);
	private JCheckBox cb_c1_2_h = new ResizeCheckBoxFont("H", false);

	private JCheckBox cb_c1_2_c1_ao = new ResizeCheckBoxFont("1", false);
	private JCheckBox cb_c1_2_c2_ao = new ResizeCheckBoxFont("2", false);
	private JCheckBox cb_c1_2_c3_ao = new ResizeCheckBoxFont("3", false);
	private JCheckBox cb_c1_2_hc_ao = new ResizeCheckBoxFont("HC", false);
	private JCheckBox cb_c1_2_h_ao = new ResizeCheckBoxFont("H", false);

	private JTextField tfsec = new JTextField(3);
	
	private JTextField tfsectimer = new JTextField(3);
	
	private JTextField tfsectimerwarn = new JTextField(3);

	/**
	 * Initialized once from MatchtimeHelper when the panel is created.
	 */
	private int seconds = MatchtimeHelper.getMatchtime(); // Time in Seconds

	private JLabel lc1 = new ResizeLabelFont("1");
	private JLabel lc2 = new ResizeLabelFont("2");
	private JLabel lc1_1 = new ResizeLabelFont("WARNING");
	private JLabel lc1_1_ao = new ResizeLabelFont("WARNING");

	private JPanel panel = new JPanel(); // General Panel
	
	private JPanel panelsettings = new JPanel(); // Panel for Settings
	private JPanel panelpointview = new JPanel(); // Small "Point View"
	private JPanel panelmain = new JPanel(); // Main Panel: Settings, Timer, and other controls

	private JTextArea taaka = new JTextArea();
	private JTextArea taao = new JTextArea();

	private JButton bnames = new JButton(AnzeigeResource.getResourceString("general.set"));
	private JButton bnamesclear = new JButton(AnzeigeResource.getResourceString("general.clear"));
	private JButton bundo = new ResizeButtonFont(AnzeigeResource.getResourceString("undo.button"));

	
	/** Log Window **/
	private LogComponent logcomp;
	
	/** Undo Window **/
	private UndoComponent undocomp;
	
	/**
	 * Label - Select Resolution
	 */
	private JLabel lresol = new JLabel(AnzeigeResource.getResourceString("general.resolution") + ":");

	/**
	 * Combo Box - Select Resolution
	 */
	private JComboBox cresol = new JComboBox();

	/**
	 * Button - Set Resolution
	 */
	private JButton bresol = new JButton(AnzeigeResource.getResourceString("general.resolution.set"));

	/**
	 * Pnael AKA
	 */
	private JPanel paka = new JPanel();

	/**
	 * Panel AKA Penalties
	 */
	private JPanel pakas = new JPanel();

	/**
	 * Panel AO Penalties
	 */
	private JPanel paos = new JPanel();

	/**
	 * Panel wins and customs aka
	 */
	private JPanel pakaaop = new JPanel();
	
	
	private JPanel paop = new JPanel();
	
	private JPanel pakap = new JPanel();
	


	/**
	 * Combo Box - Select Font Size for messages etc.
	 */
	private JComboBox fontsize = new JComboBox();

	private int fontsizeakt = 30;

	private boolean embedded = false;

	/**
	 * Button 10 sec - Set immediately timing to 10 seconds
	 */
	private JButton tensec = new ResizeButtonFont("10 sec");

	/** 
	 * Button Start Timer
	 */
	private JButton btimer = new JButton(AnzeigeResource.getResourceString("general.start"));

	/**
	 * Combobox to select the nation of the points
	 * [Aka]
	 */
	private JComboBox cbnation = new JComboBox();

	/**
	 * Combobox to select the nation of the points
	 * [Ao]
	 */
	private JComboBox cbnation2 = new JComboBox();
	
	/**
	 * Combobox to select the nation of the points
	 * [All]
	 */	
	private JComboBox cbnationhelper = new JComboBox();
	
	private JComboBox cbtextoption = new JComboBox();
	

	private JTextField tfcategory = new JTextField(25);

	private IDrawRecord mitschrift;

	private JButton jbwinner1;

	private JButton jbwinner2;
	
	private JButton jbwinnertie;
	
	private JButton jbrwinner1;

	private JButton jbrwinner2;
	
	private JButton jbrwinnertie;

	private JButton jbrnew;

	private JButton jbremove;

	private JLabel lround = new ResizeLabelFont(AnzeigeResource.getResourceString("general.round.winner") + ":");

	private JPanel pbuttonsrw = new JPanel();

	private int akax = 0, akay = 0;

	private int aox = 0, aoy = 0;

	private int xrel = 0, yrel = 0;

	private JPanel pbuttons = new JPanel();

	private JButton expendHide = new JButton();

	
	private JPanel psettings11 = new JPanel();
	
	private JScrollPane scpsettings1;
	
	private JScrollPane scpanzeigesmall;
	
	private JButton bsoundtest = new ResizeButtonFont("");
	
	private JLabel lclockrunning = new JLabel("");
	

	
	private static int HIDE_ADD_DIFF = 50;
	
	private JButton bautoadjustgd = new JButton();
	
	private JCheckBox cbcountrycode = new JCheckBox(AnzeigeResource.getResourceString("pp.countrycode"));
	
	private JLabel lnorounds = new ResizeLabelFont(AnzeigeResource.getResourceString("general.rounds"));	
	
	private JComboBox<Integer> cbnorounds = new JComboBox<Integer>();
	
	private JPanel pclock;
	
	private JPanel pclockstartstop;
	
	private JLabel lseconds;
	
	private JButton bprotestaka = new ResizeButtonFont("VR");
	
	private JButton bprotestao = new ResizeButtonFont("VR");
	
	
	private JComboBox<String> cbwintypes = new JComboBox<String>();
	
	private JComboBox<String> cbtm1 = new JComboBox<String>();

	private JComboBox<String> cbtm2 = new JComboBox<String>();
	
	private Vector<Integer> vtm1 = new Vector<Integer>();
	
	private Vector<Integer> vtm2 = new Vector<Integer>();
	
	private JButton bsetteammatch = new JButton("set");
	
	private JTabbedPane jTabbedPaneMain = new JTabbedPane();
	
	private JTabbedPane jTabbedPane1 = new JTabbedPane();
	
	private MainMenuAnzeige mainmenu;

	private GamePadPanel gpp;
	
	private JButton bhantai = new ResizeButtonFont("HT");
	private JButton bfinaldecision = new ResizeButtonFont("FD");
	
	private JLabel lextgd_mainpanel;
	
	private JLabel lextgd_mainpanel2;
	
	private JLabel lextgd_aka;
	
	private JLabel lextgd_ao;
	
	private AnzeigeControlPanel acontrolpanel;
	private int vr_quota_red=0;
	private int vr_quota_blue=0;

	/**
	 * Panel Settings Unten
	 */
	private JPanel psettingdsmain; 

	
	/**
	 * @param embedded
	 * @param mode
	 * 			-1 - auto determine
	 * 			else set manually
	 */
	public AnzeigeControlPanel(boolean embedded, int mode) {
		// Lets the anonymous key dispatcher reach this frame.
		this.acontrolpanel=this;

		Dimension screenSize = GrafikDeviceUtils.getDefaultScreenSize();
		
		// Centers a 1000x740 frame. For example, a 1920x1080 screen gives an origin of (460, 170).
		// On a smaller screen the offsets go negative.
		setBounds((screenSize.width-1000)/2, (screenSize.height-740)/2, 1000, 740);
		
		Image img = this.getToolkit().getImage("images/setlogo.png");
		// Waits until the icon is fully loaded before setIconImage. An interruption is ignored, so
		// the icon may be incomplete.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException ie) {
		}

		this.setIconImage(img);
		
		this.setWindowTitle();
		
		this.embedded = embedded;
		
		// -1 means the mode is chosen from the attached graphics devices. Any other value is used
		// as given.
		if(mode != -1){
			this.mode = mode;
		} else
		{ 
			this.mode = GrafikDeviceUtils.getModeForExternalDevice();
		}
		
		acontrol = new AnzeigeController();
		
		mainmenu = new MainMenuAnzeige(this, embedded, acontrol);
		this.setJMenuBar(mainmenu);
		
		undocomp = new UndoComponent(acontrol, 0);
		logcomp = new LogComponent(acontrol, 0);
		
		// The undo and log components and the menu need acontrol, so it is created first.
		// initComponents must run before panelmain is added and before anzeigesmall is built into
		// panelpointview.
		registerPanel();

		initComponents();
		setButtonKeys();

		setLayout(new GridLayout(1, 1));
		add(panelmain);
		
		// Embedded, closing only disposes this panel and its displays, leaving the host
		// application running. Standalone, closing ends the whole process.
		if (embedded){
			addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					closeAnzeigePanelMain();
					
				}
			});
		} else {
			// Only the standalone application refreshes the blacklist.
			LicenseHelper.downloadBlacklist(); // Update blacklist
			addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {

					System.exit(0);
				}
			});
		}

		

		// All three displays share one controller. The small one uses mode 0 and is drawn into
		// panelpointview inside this frame. The two big ones are separate windows using the
		// resolved mode.
		anzeigesmall = new Anzeige(acontrol, 0,
				"SET Point Panel - Control Panel", true, panelpointview);
		anzeige = new Anzeige(acontrol, this.mode,
				"SET Point Panel - Main Panel", false, false);
		anzeige2 = new Anzeige(acontrol, this.mode,
				"SET Point Panel - Main Panel 2", false, true);
		
		AnzeigeMaster.getInstance().setAnzeige(anzeigesmall);
		AnzeigeMaster.getInstance().setAnzeigebig(anzeige);
		AnzeigeMaster.getInstance().setAnzeigebig2(anzeige2);
		
		// Only the exact string "true" hides the controls.
		if (AnzeigePropertiesHelper.getHideoptions().equals("true"))
			this.hideControlPanel();
		
		// Runs after all components exist so updateComponentTreeUI restyles this frame's whole
		// tree.
		initLookAndFeel();

		// Registered with the global focus manager, so it sees key events for every window of the
		// application, the display frames included, before any component handles them.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(new KeyEventDispatcher(){
				public boolean dispatchKeyEvent(KeyEvent e){
					// A space press toggles the clock only while this frame is shown, not
					// minimized, active and psettings11 is hidden. Consuming the event keeps a
					// focused button from also reacting to the space.
					if(e.getID() == KeyEvent.KEY_PRESSED){ // Start/Stop via pressing space key
						// Every key press is recorded here, even when the frame is inactive.
						lastkepressed = e.getKeyCode();
																		
						if(acontrolpanel.isVisible() && acontrolpanel.isShowing() && acontrolpanel.getState() != JFrame.ICONIFIED && acontrolpanel.isActive() && !psettings11.isVisible()){  // Only if not minimized
							if(e.getKeyCode() == KeyEvent.VK_SPACE){
								
								// Whichever button sits first in pclockstartstop is the current
								// clock action, so the space bar mirrors what the operator sees.
								// If neither button is there, nothing is clicked but the space is
								// still consumed.
								if(pclockstartstop.getComponent(0) == bstart){ // Start
									bstart.doClick();
								} else if(pclockstartstop.getComponent(0) == bstop){ // Stop
									bstop.doClick();
								}
								
								return true;
							} 
						 
						}
												
				    }
				    // The function keys act on release, whichever window has focus, and the event
				    // is not consumed. F1 starts, F2 stops, F3 and F4 click the time plus and
				    // minus buttons.
				    if(e.getID() == KeyEvent.KEY_RELEASED){  // Clock control via function keys across the board
				    	if(e.getKeyCode() == KeyEvent.VK_F1){ // Start
				    		bstart.doClick();
				    	}
				    	
				    	if(e.getKeyCode() == KeyEvent.VK_F2){ // Stop
				    		bstop.doClick();
				    	}
				    	
				    	if(e.getKeyCode() == KeyEvent.VK_F3){
				    		btimeadd.doClick();
				    	}
				    	
				    	if(e.getKeyCode() == KeyEvent.VK_F4){
				    		btimeremove.doClick();
				    	}
				    }
				    return false;
				}				
			});
		
		// The frame is maximized and shown before the license thread starts. It is registered with
		// AnzeigeMaster last, so anyone reading it there gets a fully built panel.
		setExtendedState(JFrame.MAXIMIZED_BOTH);
	    
		setVisible(true);
		
		initLicenseCheckerThread(acontrol);
	
		AnzeigeMaster.getInstance().setAcp(this);
	}

	public void setWindowTitle() {
		this.setTitle("SET Point Panel - Control Panel " + Version.getCopyright()
		+" License:"+License.getLicense());
	}

	private void initLicenseCheckerThread(AnzeigeController acontrol) {
		// The checker runs on its own named thread, apart from the event thread.
		Thread lcthread = new Thread(new LicenceCheckThread(acontrol),"LCThread"); // Thread for License Checking
		lcthread.start();
		
	}

	/**
	 * All three displays and the input fields get the same trimmed values. A null argument throws
	 * a NullPointerException before anything is updated.
	 */
	public void setNames(String aka, String ao, String strcat) {
		anzeige.setNames(aka.trim(),ao.trim(),strcat.trim());
		anzeige2.setNames(aka.trim(),ao.trim(),strcat.trim());
		anzeigesmall.setNames(aka.trim(),ao.trim(),strcat.trim());
		this.taaka.setText(aka.trim());
		this.taao.setText(ao.trim());
		tfcategory.setText(strcat.trim());
	}
	
	
	/**
	 * Pushes the same match data to all three displays so they never disagree.
	 */
	public void setMatchInformation(int akanr, int aonr, String matchid)
	{
		anzeigesmall.setAkanr(akanr);
		anzeigesmall.setAonr(aonr);
		anzeigesmall.setMatchid(matchid);
		anzeige.setAkanr(akanr);
		anzeige.setAonr(aonr);
		anzeige.setMatchid(matchid);
		anzeige2.setAkanr(akanr);
		anzeige2.setAonr(aonr);
		anzeige2.setMatchid(matchid);
	}
	
	
	/**
	 * Closing for the embedded case. Event 1 is sent only while the small panel's clock runs, and
	 * event 125 always. Both big displays are disposed before this frame. The draw record is
	 * consulted last, and only if one is set.
	 */
	private void closeAnzeigePanelMain() {

		if (anzeigesmall.getClock().isRunningTrue()) {
			acontrol.notifyListeners(1, "");
		}
		
		acontrol.notifyListeners(125, "");
		
		anzeige.setVisible(false);
		anzeige.dispose();
		
		anzeige2.setVisible(false);
		anzeige2.dispose();
		
		setVisible(false);
		dispose();
		
		if (mitschrift != null) {
			mitschrift.checkCloseOnWinner();
		}

	}

	/**
	 * Get the draw record
	 * @return the draw record, may be null
	 */
	public IDrawRecord getMitschrift() {
		return mitschrift;
	}
	
	/**
	 * Close Anzeige-Panels and dispose of them
	 */
	public void closeAnzeigePanel() {
		// Unlike the window-close path, event 1 is sent even when the clock is stopped.
		acontrol.notifyListeners(1, "");
		acontrol.notifyListeners(125, "");

		anzeige.setVisible(false);
		anzeige.dispose();
		
		anzeige2.setVisible(false);
		anzeige2.dispose();
		
		setVisible(false);
		dispose();
	}

	/**
	 * Shows only displays that are hidden. The second display checks its graphics device only when
	 * it is made visible here.
	 */
	public void acitvateAnzeigeMain() {
		if (!anzeige.isVisible()) {
			anzeige.setVisible(true);
		}
		
		if (!anzeige2.isVisible()) {
			anzeige2.setVisible(true);
			anzeige2.checkDisplayGraphicDevice2();
		}
	}

	public Anzeige getAnzeigeMain() {
		return anzeige;
	}

	
	public Anzeige getAnzeigeSmall(){
		return anzeigesmall;
	}
	
	
	public AnzeigeController getAcontrol() {
		return acontrol;
	}

	public Anzeige getAnzeigeMain2() {
		return anzeige2;
	}
	
	public void changeControlPanelSide(){
		// Goes through the button so its action listener does the work.
		changesidecp.doClick();
	}
	
	/**
	 * Only replaces the field. The displays and components built in the constructor keep the
	 * controller they were given.
	 */
	public void setAcontrol(AnzeigeController acontrol) {
		this.acontrol = acontrol;
	}
	
	public void initLookAndFeel() {
		// Embedded, the host's look and feel is left alone. A failure to set the theme is ignored
		// and the current look stays.
		if (!embedded) {
			try {			
				UIManager.setLookAndFeel(new FlatCobalt2IJTheme());
				SwingUtilities.updateComponentTreeUI(this);
			} catch (Exception e) {
			}
		}
	}

	public void setKeyStroke(int keyevent, JComponent button) {

		// WHEN_IN_FOCUSED_WINDOW makes the key work while any component of the button's window has
		// focus.
		InputMap map = button.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);

		// Modifiers 0 means the binding fires only for the bare key. The "pressed" and "released"
		// action names are the ones Swing's standard button UI uses to arm and fire a button, so
		// the key behaves like a mouse click.
		KeyStroke press = KeyStroke.getKeyStroke(keyevent, 0, false);
		KeyStroke release = KeyStroke.getKeyStroke(keyevent, 0, true);

		map.put(press, "pressed");
		map.put(release, "released");

	}

	
	public void setButtonKeys() {
	}

}
