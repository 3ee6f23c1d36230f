/*
 * Builds and runs the operator window of a point scoreboard: clock, score, penalty, round, winner
 * and settings controls, plus a small live copy of the scoreboard embedded in the window. Nearly
 * every control turns a click into a numbered event sent through one shared AnzeigeController,
 * which all three display objects are also built with. update() is this window's side of that
 * traffic and keeps its own buttons in step with events from any source. The two large displays
 * and the small one are registered with the AnzeigeMaster singleton, and every path that rebuilds
 * them registers them again. The constructor fixes the order: controller, menu, listener
 * registration, widgets, displays, look and feel, a global key dispatcher, then showing the window
 * and starting the licence thread.
 */
package org.belrerio.setpp.anzeige;

import com.formdev.flatlaf.intellijthemes.FlatCobalt2IJTheme;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.components.LogComponent;
import org.belrerio.setpp.anzeige.components.RefereeAppDeviceComponent;
import org.belrerio.setpp.anzeige.components.SimpleClockComponent;
import org.belrerio.setpp.anzeige.components.UndoComponent;
import org.belrerio.setpp.anzeige.constants.MainConstants;
import org.belrerio.setpp.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setpp.anzeige.interfaces.IDrawRecord;
import org.belrerio.setpp.anzeige.matchtime.MatchtimeHelper;
import org.belrerio.setpp.anzeige.menu.MainMenuAnzeige;
import org.belrerio.setpp.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setpp.anzeige.ressource.AnzeigeResource;
import org.belrerio.setpp.anzeige.settings.SettingsLogo;
import org.belrerio.setpp.anzeige.sound.AePlayWave;
import org.belrerio.setpp.anzeige.utils.AnimationPanel;
import org.belrerio.setpp.anzeige.utils.FehlerFenster;
import org.belrerio.setpp.anzeige.utils.GrafikDeviceUtils;
import org.belrerio.setpp.anzeige.utils.ImageUtils;
import org.belrerio.setpp.anzeige.utils.LicenceCheckThread;
import org.belrerio.setpp.anzeige.utils.License;
import org.belrerio.setpp.anzeige.utils.LicenseHelper;
import org.belrerio.setpp.anzeige.utils.LicensePopup;
import org.belrerio.setpp.anzeige.utils.OptionWindow;
import org.belrerio.setpp.anzeige.utils.WinnerPointQuestionDialog;
import org.belrerio.setpp.anzeige.version.SETLicenseInformationScreen;
import org.belrerio.setpp.anzeige.version.Version;
import org.belrerio.setpp.anzeige.version.VersionCheckerTask;
import org.belrerio.setpp.extension.serialinterface.wbclicker.JSSCConnectorPanelClickerScanner;
import org.belrerio.setpp.gamepad.component.GamePadPanel;
import org.belrerio.setpp.swing.components.ResizeButtonFont;
import org.belrerio.setpp.swing.components.ResizeCheckBoxFont;
import org.belrerio.setpp.swing.components.ResizeLabelFont;

/**
 * Serves as the ActionListener of its buttons and of the menu commands, the ItemListener of the
 * nation and text-option combo boxes, and the controller listener through update. One instance is
 * handed to AnzeigeMaster as the active control panel at the end of the constructor.
 */
public class AnzeigeControlPanel extends JFrame implements ActionListener, ItemListener, IAnzeigeEventListener{

	/**
	 * Display mode of the two large displays, a 1-based index into MainConstants.DISPLAY_LABELS.
	 * The resolution combo shows item mode-1, and the rebuild paths set mode back from the combo's
	 * index plus one. The small display is always built with mode 0. The constructor replaces this
	 * default of 3 with its argument or, for -1, with the detected external-device mode.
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
	 * Key code of the most recent KEY_PRESSED event that the global dispatcher saw in any window
	 * of the application; it stays -1 until the first key press.
	 */
	private int lastkeypressed = -1;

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

	/**
	 * When clicked, presses Stop and then Reset all, which asks for confirmation. It then sends
	 * events 111 and 112 whatever the answer was.
	 */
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
	 * Button Change Side of Scoreboard
	 */
	private JButton changeside = new JButton(AnzeigeResource.getResourceString("general.all"));

	/**
	 * Button - Change Side of Scoreboard [Main Panel]
	 */
	private JButton changesidemp = new JButton("Main Panel");
	
	/**
	 * Button - Change Side of Scoreboard [Main Panel 2nd Screen]
	 */
	private JButton changesidemp2 = new JButton("Main Panel 2");

	/**
	 * Button - Change Side of Scoreboard [Control Panel]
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

	/**
	 * AKA penalty boxes of the two-row layout, c1 being the first row and c2 the second; the
	 * letters are the box labels. Selecting or clearing a box sends its own event in
	 * actionPerformed. For example, cb_c1_c sends 9 when set and 17 when cleared, eight apart like
	 * every pair in this group.
	 */
	private JCheckBox cb_c1_c = new ResizeCheckBoxFont("C", false);
	private JCheckBox cb_c1_k = new ResizeCheckBoxFont("K", false);
	private JCheckBox cb_c1_hc = new ResizeCheckBoxFont("HC", false);
	private JCheckBox cb_c1_h = new ResizeCheckBoxFont("H", false);
	private JCheckBox cb_c2_c = new ResizeCheckBoxFont("C", false);
	private JCheckBox cb_c2_k = new ResizeCheckBoxFont("K", false);
	private JCheckBox cb_c2_hc = new ResizeCheckBoxFont("HC", false);
	private JCheckBox cb_c2_h = new ResizeCheckBoxFont("H", false);

	/**
	 * AO counterparts of the boxes above, placed on the right half of the same two rows. Their
	 * events run 25 to 32 when set and 33 to 40 when cleared, again eight apart.
	 */
	private JCheckBox cb_c1_c_ao = new ResizeCheckBoxFont("C", false);
	private JCheckBox cb_c1_k_ao = new ResizeCheckBoxFont("K", false);
	private JCheckBox cb_c1_hc_ao = new ResizeCheckBoxFont("HC", false);
	private JCheckBox cb_c1_h_ao = new ResizeCheckBoxFont("H", false);
	private JCheckBox cb_c2_c_ao = new ResizeCheckBoxFont("C", false);
	private JCheckBox cb_c2_k_ao = new ResizeCheckBoxFont("K", false);
	private JCheckBox cb_c2_hc_ao = new ResizeCheckBoxFont("HC", false);
	private JCheckBox cb_c2_h_ao = new ResizeCheckBoxFont("H", false);

	/**
	 * AKA boxes of the one-line-per-side layout, used when the ppwkfonepenaltyline property is
	 * "true". Setting one sends 165 to 169 and plays a red penalty picture; clearing sends 175 to
	 * 179, ten apart.
	 */
	private JCheckBox cb_c1_2_c1 = new ResizeCheckBoxFont("1", false);
	private JCheckBox cb_c1_2_c2 = new ResizeCheckBoxFont("2", false);
	private JCheckBox cb_c1_2_c3 = new ResizeCheckBoxFont("3", false);
	private JCheckBox cb_c1_2_hc = new ResizeCheckBoxFont("HC", false);
	private JCheckBox cb_c1_2_h = new ResizeCheckBoxFont("H", false);

	/**
	 * AO boxes of the one-line layout: 170 to 174 when set, 180 to 184 when cleared, with a blue
	 * picture on set.
	 */
	private JCheckBox cb_c1_2_c1_ao = new ResizeCheckBoxFont("1", false);
	private JCheckBox cb_c1_2_c2_ao = new ResizeCheckBoxFont("2", false);
	private JCheckBox cb_c1_2_c3_ao = new ResizeCheckBoxFont("3", false);
	private JCheckBox cb_c1_2_hc_ao = new ResizeCheckBoxFont("HC", false);
	private JCheckBox cb_c1_2_h_ao = new ResizeCheckBoxFont("H", false);

	/**
	 * Match time in seconds as typed by the operator, read whenever a reset or rebuild needs the
	 * time. A blank field keeps the last value and a non-number falls back to
	 * MatchtimeHelper.DEFAULT_MATCHTIME; Reset clock also accepts decimals.
	 */
	private JTextField tfsec = new JTextField(3);
	
	/**
	 * Seconds for the separate timer started by btimer or by the medical button. It is filled with
	 * 180 at start-up and never read from the properties.
	 */
	private JTextField tfsectimer = new JTextField(3);
	
	/**
	 * Warning value passed to that timer's setWarn; it starts at 0.
	 */
	private JTextField tfsectimerwarn = new JTextField(3);

	/**
	 * Last match time taken from tfsec, sent as the message of event 2 on resets and rebuilds.
	 */
	private int seconds = MatchtimeHelper.getMatchtime(); // Time in Seconds

	/**
	 * Centre labels of the two penalty rows in the two-row layout. mirrorControlPanelSide uses
	 * lc1's parent to tell which layout was built.
	 */
	private JLabel lc1 = new ResizeLabelFont("1");
	private JLabel lc2 = new ResizeLabelFont("2");
	/**
	 * Leading labels of the AKA and AO rows in the one-line layout.
	 */
	private JLabel lc1_1 = new ResizeLabelFont("WARNING");
	private JLabel lc1_1_ao = new ResizeLabelFont("WARNING");

	/**
	 * Left column of the window: clock row, point rows, penalty rows, round row, reset row and,
	 * when embedded, the winner row, one GridLayout cell each.
	 */
	private JPanel panel = new JPanel(); // General Panel
	
	/**
	 * Settings side: the scrolling settings list above and the log tabs below.
	 */
	private JPanel panelsettings = new JPanel(); // Panel for Settings
	/**
	 * Host for the small display. The small Anzeige is built into it, and its picture is saved as
	 * the match image when a winner is set.
	 */
	private JPanel panelpointview = new JPanel(); // Small "Point View"
	/**
	 * Content of the frame: a 2x2 grid when the settings are shown and 1x2 when they are hidden.
	 * expandHide rebuilds it on each toggle.
	 */
	private JPanel panelmain = new JPanel(); // Main Panel: Settings, Timer, and other controls

	/**
	 * Names of AKA and AO as the operator edits them; setNames writes the trimmed names back here.
	 */
	private JTextArea taaka = new JTextArea();
	private JTextArea taao = new JTextArea();

	/**
	 * Set applies the chosen font size and sends 90 and 91; Clear sends 92 and 93.
	 */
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
	 * Panel AKA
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
	
	
	/**
	 * AO point buttons from Yuko to Senshu, the mirror image of pakap; both sit side by side in
	 * pakaaop.
	 */
	private JPanel paop = new JPanel();
	
	private JPanel pakap = new JPanel();
	


	/**
	 * Combo Box - Select Font Size for messages etc.
	 */
	private JComboBox fontsize = new JComboBox();

	/**
	 * Font size of the names. initComponents loads it from the fontsizenames property and
	 * setFontsizeakt saves it back.
	 */
	private int fontsizeakt = 30;

	/**
	 * True when the panel runs inside a host application. Closing the window then only closes the
	 * panels and the look and feel is left alone. The winner row, team match and win types are
	 * only added in this case, and the WB clicker tab only when it is false.
	 */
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
	
	/**
	 * Index 0 stores ppfixedtext "false" and index 1 stores "true", through itemStateChanged.
	 */
	private JComboBox cbtextoption = new JComboBox();
	

	/**
	 * Category text shown with the names; setNames trims it and sets it here.
	 */
	private JTextField tfcategory = new JTextField(25);

	/**
	 * Draw record that receives the winner, points and win type. It is null until
	 * updateWriteModePosition supplies one, and every final-winner action is skipped while it is
	 * null.
	 */
	private IDrawRecord mitschrift;

	/**
	 * Final winner buttons, enabled only while a draw record and six non-zero positions are known.
	 */
	private JButton jbwinner1;

	private JButton jbwinner2;
	
	private JButton jbwinnertie;
	
	/**
	 * Round buttons: each adds a round won by AKA, won by AO or tied, while fewer rounds are
	 * recorded than the configured number.
	 */
	private JButton jbrwinner1;

	private JButton jbrwinner2;
	
	private JButton jbrwinnertie;

	private JButton jbrnew;

	private JButton jbremove;

	private JLabel lround = new ResizeLabelFont(AnzeigeResource.getResourceString("general.round.winner") + ":");

	private JPanel pbuttonsrw = new JPanel();

	/**
	 * Positions handed over by updateWriteModePosition and passed unchanged to the draw record. A
	 * zero in any of them keeps the winner buttons disabled.
	 */
	private int akax = 0, akay = 0;

	private int aox = 0, aoy = 0;

	/**
	 * Normal width and height given with those positions; passed to setWinner after the winner's
	 * two coordinates.
	 */
	private int xrel = 0, yrel = 0;

	/**
	 * Row holding the final winner buttons and, when win types exist, the win-type combo. It is
	 * only added when embedded.
	 */
	private JPanel pbuttons = new JPanel();

	/**
	 * Toggles the settings side; its icon shows the action that the next click performs.
	 */
	private JButton expandHide = new JButton();

	
	/**
	 * Names, font and nation settings. Its visibility is the flag for whether the settings side is
	 * shown, read by expandHide and by the space-key handler.
	 */
	private JPanel psettings11 = new JPanel();
	
	private JScrollPane scpsettings1;
	
	private JScrollPane scpanzeigesmall;
	
	private JButton bsoundtest = new ResizeButtonFont("");
	
	private JLabel lclockrunning = new JLabel("");
	

	
	/**
	 * Pixels added to half the window height when hiding. Expanding subtracts them again before
	 * doubling, so 740 becomes 420 and then 740 again.
	 */
	private static int HIDE_ADD_DIFF = 50;
	
	private JButton bautoadjustgd = new JButton();
	
	private JCheckBox cbcountrycode = new JCheckBox(AnzeigeResource.getResourceString("pp.countrycode"));
	
	private JLabel lnorounds = new ResizeLabelFont(AnzeigeResource.getResourceString("general.rounds"));	
	
	/**
	 * Number of rounds, 1 to 20. A selection is saved to the ppnumberofrounds property and
	 * announced with event 133.
	 */
	private JComboBox<Integer> cbnorounds = new JComboBox<Integer>();
	
	private JPanel pclock;
	
	/**
	 * Holds exactly one of bstart or bstop. showStartClockButton and showStopClockButton swap it,
	 * and the space-key handler reads component 0 to pick which one to click.
	 */
	private JPanel pclockstartstop;
	
	private JLabel lseconds;
	
	/**
	 * VR buttons. update enables or disables them from events 199 to 202, and their text shows how
	 * many VR that side has used.
	 */
	private JButton bprotestaka = new ResizeButtonFont("VR");
	
	private JButton bprotestao = new ResizeButtonFont("VR");
	
	
	/**
	 * Win types with a blank first item: index 0 means none is chosen, and index n maps to
	 * AnzeigeMaster.getWintypeID(n-1).
	 */
	private JComboBox<String> cbwintypes = new JComboBox<String>();
	
	/**
	 * Team members of each side for the team match. Item 0 is blank, and item n belongs to the id
	 * at index n-1 of vtm1 or vtm2.
	 */
	private JComboBox<String> cbtm1 = new JComboBox<String>();

	private JComboBox<String> cbtm2 = new JComboBox<String>();
	
	/**
	 * Ids that run parallel to the items of cbtm1 after its blank first item; vtm2 does the same
	 * for cbtm2.
	 */
	private Vector<Integer> vtm1 = new Vector<Integer>();
	
	private Vector<Integer> vtm2 = new Vector<Integer>();
	
	private JButton bsetteammatch = new JButton("set");
	
	private JTabbedPane jTabbedPaneMain = new JTabbedPane();
	
	private JTabbedPane jTabbedPaneLogs = new JTabbedPane();
	
	private MainMenuAnzeige mainmenu;

	private GamePadPanel gpp;
	
	/**
	 * Hantei toggle and final decision. The hantei state is read from bhantei's text and is not
	 * kept in a field.
	 */
	private JButton bhantei = new ResizeButtonFont("HT");
	private JButton bfinaldecision = new ResizeButtonFont("FD");
	
	/**
	 * Show the external device chosen for each display. They are loaded from the properties and
	 * rewritten by the select and delete buttons.
	 */
	private JLabel lextgd_mainpanel;
	
	private JLabel lextgd_mainpanel2;
	
	private JLabel lextgd_aka;
	
	private JLabel lextgd_ao;
	
	/**
	 * This frame, kept for the key dispatcher, where this would mean the anonymous dispatcher
	 * object.
	 */
	private AnzeigeControlPanel acontrolpanel;

	/**
	 * The key dispatcher this panel registers globally; closing the panel removes it again.
	 */
	private KeyEventDispatcher keydispatcher;
	/**
	 * VR used by each side. Events 142 and 144 raise them, Reset all sets them to 0, and
	 * checkVRQuota compares them with the team quota.
	 */
	private int vr_quota_red=0;
	private int vr_quota_blue=0;

	/**
	 * Panel Settings Unten
	 */
	private JPanel psettingsmain; 

	
	/**
	 * @param embedded
	 * @param mode
	 * 			-1 - auto determine
	 * 			else set manually
	 */
	public AnzeigeControlPanel(boolean embedded, int mode) {
		this.acontrolpanel=this;

		// Centres a 1000x740 window on the default screen; on 1920x1080 that gives x 460 and y
		// 170. This only becomes the restore size, because the frame is maximised before it is
		// shown.
		Dimension screenSize = GrafikDeviceUtils.getDefaultScreenSize();
		
		setBounds((screenSize.width-1000)/2, (screenSize.height-740)/2, 1000, 740);
		
		// Loads the window icon from a path relative to the working directory and waits for it
		// with a MediaTracker, so the image is complete before setIconImage. An interrupt only
		// ends the wait.
		Image img = this.getToolkit().getImage("images/setlogo.png");
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException ie) {
		}

		this.setIconImage(img);
		
		this.setWindowTitle();
		
		this.embedded = embedded;
		
		// A mode of -1 asks GrafikDeviceUtils for the mode; any other value is used as given.
		if(mode != -1){
			this.mode = mode;
		} else
		{ 
			this.mode = GrafikDeviceUtils.getModeForExternalDevice();
		}
		
		// One controller is shared by the menu, the undo and log components, the three displays,
		// the gamepad panel and this panel.
		acontrol = new AnzeigeController();
		
		mainmenu = new MainMenuAnzeige(this, embedded, acontrol);
		this.setJMenuBar(mainmenu);
		
		undocomp = new UndoComponent(acontrol, 0);
		logcomp = new LogComponent(acontrol, 0);
		
		// Registered before any widget exists, so this panel is in listener list 0 before the
		// first event can arrive.
		registerPanel();

		// initComponents reads mode for the resolution combo and the gamepad panel, so mode must
		// be settled before this call.
		initComponents();
		setButtonKeys();

		setLayout(new GridLayout(1, 1));
		add(panelmain);
		
		// When embedded, closing this window closes the panels and leaves the host running. When
		// standalone, the blacklist is refreshed and closing the window ends the JVM.
		if (embedded){
			addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					closeAnzeigePanelMain();
					
				}
			});
		} else {
			LicenseHelper.downloadBlacklist(); // Update blacklist
			addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {

					System.exit(0);
				}
			});
		}

		

		// The small display draws into panelpointview with mode 0. The two large ones use the
		// chosen mode and differ only in their title and last argument.
		anzeigesmall = new Anzeige(acontrol, 0,
				"SET Point Panel - Control Panel", true, panelpointview);
		anzeige = new Anzeige(acontrol, this.mode,
				"SET Point Panel - Main Panel", false, false);
		anzeige2 = new Anzeige(acontrol, this.mode,
				"SET Point Panel - Main Panel 2", false, true);
		
		// Other code reaches the displays through AnzeigeMaster, so they are registered right
		// after being built.
		AnzeigeMaster.getInstance().setAnzeige(anzeigesmall);
		AnzeigeMaster.getInstance().setAnzeigebig(anzeige);
		AnzeigeMaster.getInstance().setAnzeigebig2(anzeige2);
		
		// If the settings were hidden last time, the window shrinks to match the 1x2 layout that
		// initComponents chose.
		if (AnzeigePropertiesHelper.getHideoptions().equals("true"))
			this.hideControlPanel();
		
		// Applied after the whole widget tree exists, so updateComponentTreeUI reaches every
		// component.
		initLookAndFeel();

		// Registered with the global focus manager until the panel is closed, so it sees key events
		// for every window of the application, the display frames included, before any component
		// handles them.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(keydispatcher = new KeyEventDispatcher(){
				// Called for every key event of the application before focus handling; returning
				// true consumes the event and false passes it on.
				public boolean dispatchKeyEvent(KeyEvent e){
					if(e.getID() == KeyEvent.KEY_PRESSED){ // Start/Stop via pressing space key
						lastkeypressed = e.getKeyCode();
																		
						if(acontrolpanel.isVisible() && acontrolpanel.isShowing() && acontrolpanel.getState() != JFrame.ICONIFIED && acontrolpanel.isActive() && !psettings11.isVisible()){  // Only if not minimized
							// Space is consumed so that a focused button is not clicked as well.
							// It is ignored while the settings side is shown, because that side
							// holds the name and category text fields.
							if(e.getKeyCode() == KeyEvent.VK_SPACE){
								
								// bstart in the slot means the clock is stopped; doClick runs the
								// same listener as a mouse click.
								if(pclockstartstop.getComponent(0) == bstart){ // Start
									bstart.doClick();
								} else if(pclockstartstop.getComponent(0) == bstop){ // Stop
									bstop.doClick();
								}
								
								return true;
							} 
						 
						}
												
				    }
				    if(e.getID() == KeyEvent.KEY_RELEASED){  // Clock control via function keys across the board
				    	// These keys act on release, in any window and even while the settings are
				    	// shown, and they are never consumed. F1 and F2 click buttons that may not
				    	// be in the slot, and doClick still runs their listeners. F3 and F4 are
				    	// subject to the running-clock checks of the + and - buttons.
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
		
		// Maximised on first show; the bounds set above become the restore size.
		setExtendedState(JFrame.MAXIMIZED_BOTH);
	    
		setVisible(true);
		
		// The licence thread gets the controller and starts only once the window is visible.
		initLicenseCheckerThread(acontrol);
	
		// Published last, so AnzeigeMaster only receives a fully built panel.
		AnzeigeMaster.getInstance().setAcp(this);
	}

	public void setWindowTitle() {
		this.setTitle("SET Point Panel - Control Panel " + Version.getCopyright()
		+" License:"+License.getLicense());
	}

	/**
	 * The check runs on its own thread named LCThread, off the event thread.
	 */
	private void initLicenseCheckerThread(AnzeigeController acontrol) {
		Thread lcthread = new Thread(new LicenceCheckThread(acontrol),"LCThread"); // Thread for License Checking
		lcthread.start();
		
	}

	/**
	 * Trims all three values and writes them to the three displays and to the panel's own fields.
	 * A null argument throws at the first trim, before anything changes.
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
	 * The same numbers and match id go to all three displays; the small display's match id also
	 * names the saved winner image.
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
	 * Close path for the embedded window. The stop event 1 goes out only while the clock runs,
	 * followed by 125. The large displays and this frame are then disposed and the key dispatcher
	 * is removed, so it no longer reacts to keys. Last, the draw record gets checkCloseOnWinner.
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
		
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(keydispatcher);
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
		// Unlike the window-close path, this always sends the stop event 1 before 125 and does not
		// touch the draw record.
		acontrol.notifyListeners(1, "");
		acontrol.notifyListeners(125, "");

		anzeige.setVisible(false);
		anzeige.dispose();
		
		anzeige2.setVisible(false);
		anzeige2.dispose();
		
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(keydispatcher);
		setVisible(false);
		dispose();
	}

	/**
	 * Shows whichever large display is hidden. The second display is checked against its graphic
	 * device only when it is shown here.
	 */
	public void activateAnzeigeMain() {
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

	public JTextArea getTaaka() {
		return taaka;
	}

	public JTextArea getTaao() {
		return taao;
	}

	public JTextField getTfcategory() {
		return tfcategory;
	}
	
	/**
	 * Same as clicking Control Panel under change sides: it sends event 126, which update answers
	 * by mirroring this panel.
	 */
	public void changeControlPanelSide(){
		changesidecp.doClick();
	}
	
	public void setAcontrol(AnzeigeController acontrol) {
		this.acontrol = acontrol;
	}
	
	/**
	 * Standalone only. If setting the theme fails, the error is dropped and the current look
	 * stays.
	 */
	public void initLookAndFeel() {
		if (!embedded) {
			try {			
				UIManager.setLookAndFeel(new FlatCobalt2IJTheme());
				SwingUtilities.updateComponentTreeUI(this);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Binds the plain key's press and release, while the window has focus, to the action names
	 * "pressed" and "released". Swing's basic button UI uses these names in a button's action map
	 * to press and release it.
	 */
	public void setKeyStroke(int keyevent, JComponent button) {

		InputMap map = button.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);

		KeyStroke press = KeyStroke.getKeyStroke(keyevent, 0, false);
		KeyStroke release = KeyStroke.getKeyStroke(keyevent, 0, true);

		map.put(press, "pressed");
		map.put(release, "released");

	}

	
	public void setButtonKeys() {
	}


	/**
	 * Setup the gui
	 */
	public void initComponents() {
		// One grid row per strip added below: clock, points, point removal with VR, two penalty
		// rows, rounds and the reset row, plus the winner row when embedded, giving 8 or 7 rows.
		if (embedded) {
			panel.setLayout(new GridLayout(8, 1, 0, 2));
		} else {
			panel.setLayout(new GridLayout(7, 1, 0, 2));			
		}
		// Two columns when the settings side is hidden; otherwise a 2x2 grid whose second row
		// holds the settings.
		if(AnzeigePropertiesHelper.getHideoptions().equals("true")){
			panelmain.setLayout(new GridLayout(1, 2));
		} else {
			panelmain.setLayout(new GridLayout(2, 2));
		}
		
		// The colours tie each control to a side. paka's cell 1 starts as the AKA -Ippon button,
		// and isAkaRightSide and the colour-mode branches read that cell's colour to learn which
		// side AKA is on.
		cb_c1_c.setForeground(MainConstants.AKA_COLOR);
		cb_c1_k.setForeground(MainConstants.AKA_COLOR);
		cb_c1_hc.setForeground(MainConstants.AKA_COLOR);
		cb_c1_h.setForeground(MainConstants.AKA_COLOR);
		cb_c2_c.setForeground(MainConstants.AKA_COLOR);
		cb_c2_k.setForeground(MainConstants.AKA_COLOR);
		cb_c2_hc.setForeground(MainConstants.AKA_COLOR);
		cb_c2_h.setForeground(MainConstants.AKA_COLOR);
		cb_c1_c_ao.setForeground(MainConstants.AO_COLOR);
		cb_c1_k_ao.setForeground(MainConstants.AO_COLOR);
		cb_c1_hc_ao.setForeground(MainConstants.AO_COLOR);
		cb_c1_h_ao.setForeground(MainConstants.AO_COLOR);
		cb_c2_c_ao.setForeground(MainConstants.AO_COLOR);
		cb_c2_k_ao.setForeground(MainConstants.AO_COLOR);
		cb_c2_hc_ao.setForeground(MainConstants.AO_COLOR);
		cb_c2_h_ao.setForeground(MainConstants.AO_COLOR);
		bakareset.setForeground(MainConstants.AKA_COLOR);
		bakaremove.setForeground(MainConstants.AKA_COLOR);
		bakaadd.setForeground(MainConstants.AKA_COLOR);
		baoreset.setForeground(MainConstants.AO_COLOR);
		baoremove.setForeground(MainConstants.AO_COLOR);
		baoadd.setForeground(MainConstants.AO_COLOR);
		bakaippon.setForeground(MainConstants.AKA_COLOR);
		bakanihon.setForeground(MainConstants.AKA_COLOR);
		bakasanbon.setForeground(MainConstants.AKA_COLOR);
		baoippon.setForeground(MainConstants.AO_COLOR);
		baonihon.setForeground(MainConstants.AO_COLOR);
		baosanbon.setForeground(MainConstants.AO_COLOR);
		bakasenshu.setForeground(MainConstants.AKA_COLOR);
		baosenshu.setForeground(MainConstants.AO_COLOR);
		bakaremovey.setForeground(MainConstants.AKA_COLOR);
		bakaremovew.setForeground(MainConstants.AKA_COLOR);
		bakaremovei.setForeground(MainConstants.AKA_COLOR);
		baoremovey.setForeground(MainConstants.AO_COLOR);
		baoremovew.setForeground(MainConstants.AO_COLOR);
		baoremovei.setForeground(MainConstants.AO_COLOR);
		cb_c1_2_c1.setForeground(MainConstants.AKA_COLOR);
		cb_c1_2_c2.setForeground(MainConstants.AKA_COLOR);
		cb_c1_2_c3.setForeground(MainConstants.AKA_COLOR);
		cb_c1_2_hc.setForeground(MainConstants.AKA_COLOR);
		cb_c1_2_h.setForeground(MainConstants.AKA_COLOR);
		cb_c1_2_c1_ao.setForeground(MainConstants.AO_COLOR);
		cb_c1_2_c2_ao.setForeground(MainConstants.AO_COLOR);
		cb_c1_2_c3_ao.setForeground(MainConstants.AO_COLOR);
		cb_c1_2_hc_ao.setForeground(MainConstants.AO_COLOR);
		cb_c1_2_h_ao.setForeground(MainConstants.AO_COLOR);
		

		// Icons load from files relative to the working directory.
		bstart.setIcon(new ImageIcon("images/play.png"));
		bstop.setIcon(new ImageIcon("images/pause.png"));

		bstart.addActionListener(this);
		bstop.addActionListener(this);
		breset.addActionListener(this);
		breset.setBackground(Color.RED);
		benchosen.addActionListener(this);
		tensec.addActionListener(this);
		btimer.addActionListener(this);
		bprotestaka.addActionListener(this);
		bprotestaka.setIcon(new ImageIcon("images/protest16.png"));
		bprotestaka.setForeground(MainConstants.AKA_COLOR);
		bprotestao.addActionListener(this);
		bprotestao.setIcon(new ImageIcon("images/protest16.png"));
		bprotestao.setForeground(MainConstants.AO_COLOR);

		// Clock row, left to right: start/stop slot, running label, seconds label, +/- column,
		// match time field, Reset clock, 10 sec, hantei and final decision.
		pclock = new JPanel();

		pclock.setLayout(new GridLayout());

		pclockstartstop = new JPanel();
		pclockstartstop.setLayout(new GridLayout());
		// The slot starts with bstart; later swaps come only from update.
		pclockstartstop.add(bstart);

		lclockrunning.setHorizontalAlignment(JLabel.CENTER);

		lseconds = new ResizeLabelFont(AnzeigeResource.getResourceString("fight.time.seconds")+":");

		// The field starts at the match time that MatchtimeHelper gave when the panel was built.
		tfsec.setText(""+seconds);

		tfsec.setFont(new Font("Dialog", Font.BOLD, 20));
		lseconds.setHorizontalAlignment(JLabel.CENTER);
		pclock.add(pclockstartstop);
		pclock.add(lclockrunning);
		pclock.add(lseconds);
		
		JPanel ptimeadjust = new JPanel();
		ptimeadjust.setLayout(new GridLayout(2,1));
		
		// Starts the ticker on both large displays on every click, then sends 161 only while the
		// small display's clock is stopped. Any exception, such as a display that is missing, is
		// dropped.
		btimeadd.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				AnzeigeMaster.getInstance().getAnzeigebig().getTickerNews().startScrolling();
				AnzeigeMaster.getInstance().getAnzeigebig2().getTickerNews().startScrolling();
				try {
					if(!AnzeigeMaster.getInstance().getAnzeige().getClock().isRunningTrue()){
						acontrol.notifyListeners(161,"");
		    		}	
				} catch (Exception e){}
			}
		});
		
		// Sends 162 only while the clock is stopped, and does not start the ticker.
		btimeremove.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				try {
					if(!AnzeigeMaster.getInstance().getAnzeige().getClock().isRunningTrue()){
						acontrol.notifyListeners(162,"");
		    		}	
				} catch (Exception e){}
			}
		});
		
		ptimeadjust.add(btimeadd);
		ptimeadjust.add(btimeremove);
		
		pclock.add(ptimeadjust);
		
		pclock.add(tfsec);
		pclock.add(breset);
		pclock.add(tensec);
		// Toggles the hantei; startHantei itself refuses to start while the clock runs.
		bhantei.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				if(isHantei()){
					stopHantei();
				} else {
					startHantei();
				}
			}
		});
		// Has an effect only while the hantei is shown.
		bfinaldecision.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				if(isHantei()){
					AnzeigeMaster.getInstance().setFinalDecision(acontrol);
				}
			}
		});
		pclock.add(bhantei);
		pclock.add(bfinaldecision);

		// Timer
		panel.add(pclock);

		//aktionlistener

		changeside.addActionListener(this);
		changesidemp.addActionListener(this);
		changesidemp2.addActionListener(this);
		changesidecp.addActionListener(this);
		bakareset.addActionListener(this);
		bakaremove.addActionListener(this);
		bakaadd.addActionListener(this);
		baoreset.addActionListener(this);
		baoremove.addActionListener(this);
		baoadd.addActionListener(this);
		bakaippon.addActionListener(this);
		bakanihon.addActionListener(this);
		bakasanbon.addActionListener(this);
		baoippon.addActionListener(this);
		baonihon.addActionListener(this);
		baosanbon.addActionListener(this);
		bakasenshu.addActionListener(this);
		baosenshu.addActionListener(this);
		bakaremovey.addActionListener(this);
		bakaremovew.addActionListener(this);
		bakaremovei.addActionListener(this);
		baoremovey.addActionListener(this);
		baoremovew.addActionListener(this);
		baoremovei.addActionListener(this);
		
		// AKA's point buttons run Senshu, Ippon, Waza-ari, Yuko and AO's run the other way. The
		// row is therefore symmetric around its middle with Senshu at both ends, and mirroring can
		// swap sides just by reversing cells.
		pakap.setLayout(new GridLayout());
		pakap.add(bakasenshu);
		pakap.add(bakasanbon);
		pakap.add(bakanihon);
		pakap.add(bakaippon);
		paop.setLayout(new GridLayout());
		paop.add(baoippon);
		paop.add(baonihon);
		paop.add(baosanbon);
		paop.add(baosenshu);

		pakaaop.setLayout(new GridLayout());
		pakaaop.add(pakap);
		pakaaop.add(paop);

		panel.add(pakaaop);
		
		paka.setLayout(new GridLayout());
		
		// AKA's VR and removal buttons are on the left and AO's on the right, again symmetric.
		// Cell 1, AKA -Ippon, is the side marker that isAkaRightSide reads.
		paka.add(bprotestaka);
		paka.add(bakaremovei);
		paka.add(bakaremovew);
		paka.add(bakaremovey);
		paka.add(baoremovey);
		paka.add(baoremovew);
		paka.add(baoremovei);
		paka.add(bprotestao);

		panel.add(paka);

		// Action events fire only on user clicks or doClick, not on setSelected from code. update
		// can therefore clear the boxes without sending the penalty events again.
		cb_c1_c.addActionListener(this);
		cb_c1_k.addActionListener(this);
		cb_c1_hc.addActionListener(this);
		cb_c1_h.addActionListener(this);
		cb_c2_c.addActionListener(this);
		cb_c2_k.addActionListener(this);
		cb_c2_hc.addActionListener(this);
		cb_c2_h.addActionListener(this);
		cb_c1_c_ao.addActionListener(this);
		cb_c1_k_ao.addActionListener(this);
		cb_c1_hc_ao.addActionListener(this);
		cb_c1_h_ao.addActionListener(this);
		cb_c2_c_ao.addActionListener(this);
		cb_c2_k_ao.addActionListener(this);
		cb_c2_hc_ao.addActionListener(this);
		cb_c2_h_ao.addActionListener(this);
		
		cb_c1_2_c1.addActionListener(this);
		cb_c1_2_c2.addActionListener(this);
		cb_c1_2_c3.addActionListener(this);
		cb_c1_2_hc.addActionListener(this);
		cb_c1_2_h.addActionListener(this);
		cb_c1_2_c1_ao.addActionListener(this);
		cb_c1_2_c2_ao.addActionListener(this);
		cb_c1_2_c3_ao.addActionListener(this);
		cb_c1_2_hc_ao.addActionListener(this);
		cb_c1_2_h_ao.addActionListener(this);		

		cb_c1_c.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		cb_c1_k.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		cb_c1_hc.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		cb_c1_h.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		cb_c2_c.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		cb_c2_k.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		cb_c2_hc.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		cb_c2_h.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		cb_c1_c_ao.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		cb_c1_k_ao.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		cb_c1_hc_ao.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		cb_c1_h_ao.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		cb_c2_c_ao.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		cb_c2_k_ao.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		cb_c2_hc_ao.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		cb_c2_h_ao.setBorder(BorderFactory.createLineBorder(Color.GRAY));

		cb_c1_2_c1.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		cb_c1_2_c2.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		cb_c1_2_c3.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		cb_c1_2_hc.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		cb_c1_2_h.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		cb_c1_2_c1_ao.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		cb_c1_2_c2_ao.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		cb_c1_2_c3_ao.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		cb_c1_2_hc_ao.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		cb_c1_2_h_ao.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		
		cb_c1_c.setBorderPainted(true);
		cb_c1_k.setBorderPainted(true);
		cb_c1_hc.setBorderPainted(true);
		cb_c1_h.setBorderPainted(true);
		cb_c2_c.setBorderPainted(true);
		cb_c2_k.setBorderPainted(true);
		cb_c2_hc.setBorderPainted(true);
		cb_c2_h.setBorderPainted(true);
		cb_c1_c_ao.setBorderPainted(true);
		cb_c1_k_ao.setBorderPainted(true);
		cb_c1_hc_ao.setBorderPainted(true);
		cb_c1_h_ao.setBorderPainted(true);
		cb_c2_c_ao.setBorderPainted(true);
		cb_c2_k_ao.setBorderPainted(true);
		cb_c2_hc_ao.setBorderPainted(true);
		cb_c2_h_ao.setBorderPainted(true);
		cb_c1_2_c1.setBorderPainted(true);
		cb_c1_2_c2.setBorderPainted(true);
		cb_c1_2_c3.setBorderPainted(true);
		cb_c1_2_hc.setBorderPainted(true);
		cb_c1_2_h.setBorderPainted(true);
		cb_c1_2_c1_ao.setBorderPainted(true);
		cb_c1_2_c2_ao.setBorderPainted(true);
		cb_c1_2_c3_ao.setBorderPainted(true);
		cb_c1_2_hc_ao.setBorderPainted(true);
		cb_c1_2_h_ao.setBorderPainted(true);

		lc1.setHorizontalAlignment(JLabel.CENTER);
		lc2.setHorizontalAlignment(JLabel.CENTER);
		lc1_1.setHorizontalAlignment(JLabel.CENTER);
		lc1_1_ao.setHorizontalAlignment(JLabel.CENTER);

		cb_c1_c.setHorizontalAlignment(JLabel.CENTER);
		cb_c1_k.setHorizontalAlignment(JLabel.CENTER);
		cb_c1_hc.setHorizontalAlignment(JLabel.CENTER);
		cb_c1_h.setHorizontalAlignment(JLabel.CENTER);
		cb_c2_c.setHorizontalAlignment(JLabel.CENTER);
		cb_c2_k.setHorizontalAlignment(JLabel.CENTER);
		cb_c2_hc.setHorizontalAlignment(JLabel.CENTER);
		cb_c2_h.setHorizontalAlignment(JLabel.CENTER);
		cb_c1_c_ao.setHorizontalAlignment(JLabel.CENTER);
		cb_c1_k_ao.setHorizontalAlignment(JLabel.CENTER);
		cb_c1_hc_ao.setHorizontalAlignment(JLabel.CENTER);
		cb_c1_h_ao.setHorizontalAlignment(JLabel.CENTER);
		cb_c2_c_ao.setHorizontalAlignment(JLabel.CENTER);
		cb_c2_k_ao.setHorizontalAlignment(JLabel.CENTER);
		cb_c2_hc_ao.setHorizontalAlignment(JLabel.CENTER);
		cb_c2_h_ao.setHorizontalAlignment(JLabel.CENTER);

		cb_c1_2_c1.setHorizontalAlignment(JLabel.CENTER);
		cb_c1_2_c2.setHorizontalAlignment(JLabel.CENTER);
		cb_c1_2_c3.setHorizontalAlignment(JLabel.CENTER);
		cb_c1_2_hc.setHorizontalAlignment(JLabel.CENTER);
		cb_c1_2_h.setHorizontalAlignment(JLabel.CENTER);
		cb_c1_2_c1_ao.setHorizontalAlignment(JLabel.CENTER);
		cb_c1_2_c2_ao.setHorizontalAlignment(JLabel.CENTER);
		cb_c1_2_c3_ao.setHorizontalAlignment(JLabel.CENTER);
		cb_c1_2_hc_ao.setHorizontalAlignment(JLabel.CENTER);
		cb_c1_2_h_ao.setHorizontalAlignment(JLabel.CENTER);
		
		
		// One-line layout: a label and five boxes per side, each side in its own row. Otherwise
		// each of two rows holds AKA's four boxes, the row label and AO's four boxes.
		if(AnzeigePropertiesHelper.getPpwkfonepenaltyline().equals("true")){
			lc1_1.setForeground(MainConstants.AKA_COLOR);
			pakas.setLayout(new GridLayout(1,6,1,1));
			
			pakas.add(lc1_1);
			pakas.add(cb_c1_2_c1);
			pakas.add(cb_c1_2_c2);
			pakas.add(cb_c1_2_c3);
			pakas.add(cb_c1_2_hc);
			pakas.add(cb_c1_2_h);

			panel.add(pakas);
			
			lc1_1_ao.setForeground(MainConstants.AO_COLOR);
			paos.setLayout(new GridLayout(1,6,1,1));
			
			paos.add(lc1_1_ao);
			paos.add(cb_c1_2_c1_ao);
			paos.add(cb_c1_2_c2_ao);
			paos.add(cb_c1_2_c3_ao);
			paos.add(cb_c1_2_hc_ao);
			paos.add(cb_c1_2_h_ao);

			panel.add(paos);
		} else {
			// AKA's boxes are added H, HC, K, C so that C sits next to the centre label, and AO's
			// run C, K, HC, H outward.
			pakas.setLayout(new GridLayout(1,9,1,1));

			pakas.add(cb_c1_h);
			pakas.add(cb_c1_hc);
			pakas.add(cb_c1_k);
			pakas.add(cb_c1_c);
			pakas.add(lc1);
			pakas.add(cb_c1_c_ao);
			pakas.add(cb_c1_k_ao);
			pakas.add(cb_c1_hc_ao);
			pakas.add(cb_c1_h_ao);

			panel.add(pakas);


			paos.setLayout(new GridLayout(1,9,1,1));
			paos.add(cb_c2_h);
			paos.add(cb_c2_hc);
			paos.add(cb_c2_k);
			paos.add(cb_c2_c);			
			paos.add(lc2);
			paos.add(cb_c2_c_ao);
			paos.add(cb_c2_k_ao);
			paos.add(cb_c2_hc_ao);
			paos.add(cb_c2_h_ao);
			
			panel.add(paos);
		}
		
		//rounds
		initButtonsRw();
		// The round buttons were just created by initButtonsRw; they are null before that call, so
		// the row must be filled after it.
		pbuttonsrw.setLayout(new GridLayout());
		lround.setHorizontalAlignment(JLabel.CENTER);
		pbuttonsrw.add(lround);
		pbuttonsrw.add(jbrwinner1);
		pbuttonsrw.add(jbrwinner2);
		pbuttonsrw.add(jbrwinnertie);
		pbuttonsrw.add(jbrnew);
		pbuttonsrw.add(jbremove);
		lnorounds.setHorizontalAlignment(JLabel.CENTER);
		pbuttonsrw.add(lnorounds);
		pbuttonsrw.add(cbnorounds);
		panel.add(pbuttonsrw);
		
		bresetall.addActionListener(this);
		bundo.addActionListener(this);

		JPanel presall = new JPanel();

		bresetall.setBackground(Color.RED);

		// The icon shows the next action, so it is expand when the settings start hidden.
		if(AnzeigePropertiesHelper.getHideoptions().equals("true")){
			expandHide.setIcon(new ImageIcon("images/application_side_expand.png"));
		} else {
			expandHide.setIcon(new ImageIcon("images/application_side_contract.png"));
		}
		
		expandHide.addActionListener(this);
		
		bsoundtest.addActionListener(this);
		bsoundtest.setIcon(new ImageIcon("images/sound.png"));
		bautoadjustgd.setIcon(new ImageIcon("images/arrow_inout.png"));
		bautoadjustgd.addActionListener(this);
		bautoadjustgd.setToolTipText(AnzeigeResource.getResourceString("general.autoadjust"));

		presall.setLayout(new GridLayout());
		presall.add(bresetall);
		presall.add(bundo);
		presall.add(bsoundtest);
		presall.add(bautoadjustgd);
		presall.add(expandHide);
		
		// Medical timer button. It clicks btimer, so it starts the timer with the settings fields'
		// values even while the settings side is hidden.
		JButton bmedtimer =  new JButton("");
		bmedtimer.setIcon(new ImageIcon("images/doctor_icon.png"));
		bmedtimer.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				try {
					btimer.doClick();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		presall.add(bmedtimer);
		
		panel.add(presall);
		
		// Creates the winner buttons, disabled until a draw record with positions arrives.
		initButtons();
		if (embedded) {
			pbuttons.setLayout(new GridLayout());
			pbuttons.add(jbwinner1);
			pbuttons.add(jbwinner2);
			pbuttons.add(jbwinnertie);
			
			// Both branches leave a blank first item in cbwintypes, so index 0 always means no win
			// type. The combo is only shown in the embedded row when win types exist.
			if(AnzeigeMaster.getInstance().hasWinTypes()){
				addWinTypes();
				pbuttons.add(cbwintypes);
			} else {
				cbwintypes.addItem("");
			}
			
			panel.add(pbuttons);
		} else {
			//simple
			cbwintypes.addItem("");
		}

		panel.setBorder(new TitledBorder(null, "Control Panel",
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
				new Font("Dialog", Font.BOLD, 10)));

		JPanel psetting1 = new JPanel();

		// Rows of the settings list: team match when embedded, resolution, change sides, four
		// display devices and the timer, giving 8 or 7 rows.
		if (embedded) {
			psetting1.setLayout(new GridLayout(8, 1));
		} else {
			psetting1.setLayout(new GridLayout(7, 1));	
		}
		
		//Team Match
		if (embedded) {
			JPanel ptm1 = new JPanel();
			ptm1.add(new JLabel("Team Match"));
			JLabel lred = new JLabel("RED");
			lred.setForeground(MainConstants.AKA_COLOR);
			JLabel lblue = new JLabel("BLUE");
			lblue.setForeground(MainConstants.AO_COLOR);
			ptm1.add(lred);
			ptm1.add(cbtm1);
			ptm1.add(lblue);
			ptm1.add(cbtm2);
			// Sends 152, then checks the VR quota again when a team quota is configured, so a new
			// team match applies the limits to the current counts.
			bsetteammatch.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent evt) {
					acontrol.notifyListeners(152, "");
					if(!AnzeigePropertiesHelper.getPpwkfvrquotateam().equals("") && !AnzeigePropertiesHelper.getPpwkfvrquotateam().equals("0")){
						checkVRQuota();
					}
				}
			});
			ptm1.add(bsetteammatch);
			psetting1.add(ptm1);
		}		
		
		panelsettings.setLayout(new GridLayout(2, 1));

		psetting1.setBorder(new TitledBorder(null, AnzeigeResource.getResourceString("system.settings"),
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
				new Font("Dialog", Font.BOLD, 10)));

		JPanel psetting13 = new JPanel();
		psetting13.add(lresol);
		// mode selects item mode-1, so mode 3 shows the third label. A mode above the label count
		// throws from setSelectedIndex, and 0 clears the selection.
		for (int i = 0; i < MainConstants.DISPLAY_LABELS.length; i++) {
			cresol.addItem(MainConstants.DISPLAY_LABELS[i]);
		}
		cresol.setSelectedIndex(mode - 1);
		psetting13.add(cresol);
		bresol.addActionListener(this);
		bresol.setBackground(Color.RED);
		psetting13.add(bresol);
		psetting1.add(psetting13);
		

		JPanel presall2 = new JPanel();
		presall2.add(new JLabel(AnzeigeResource.getResourceString("general.change")+" AKA-AO:"));
		presall2.add(changeside);
		presall2.add(changesidecp);
		presall2.add(changesidemp);
		presall2.add(changesidemp2);
		
		JButton bidentifydisplay =  new JButton("");
		bidentifydisplay.setIcon(new ImageIcon("images/info.png"));
		// Labels every external device with a frame showing its name in large white type on black.
		// The frames stay up only until the FehlerFenster constructor returns; then they are
		// hidden and disposed.
		bidentifydisplay.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				ArrayList<String> devices = GrafikDeviceUtils.getExternalDevices();
				ArrayList<JFrame> frames = new ArrayList<JFrame>();
						
				if(devices.size()>0){
					JPanel mainpanel;
					JLabel display;
					for(int i=0;i<devices.size();i++){
						String name = devices.get(i);
						JFrame a = new JFrame();
						a.setTitle(Version.getCopyright());
						Image img = getToolkit().getImage("images/setlogo.png");
						a.setIconImage(img);
						a.setVisible(true);
						a.setAlwaysOnTop(true);
						mainpanel = new JPanel(new GridLayout(1,1));
						mainpanel.setOpaque(true);
						mainpanel.setBackground(new Color(0,0,0));
						mainpanel.setBorder(BorderFactory.createLineBorder(Color.GREEN, 10));
						display = new JLabel(name);
						display.setFont(new Font("Dialog", Font.BOLD, 140));
						display.setHorizontalAlignment(JLabel.CENTER);
						display.setForeground(Color.WHITE);
						display.setBackground(new Color(0,0,0));
						mainpanel.add(display);
						a.add(mainpanel);
						GrafikDeviceUtils.setExternalDeviceBounds(a, name);
						frames.add(a);
					}
					new FehlerFenster("Identify display is showing");
					for(int i=0;i<frames.size();i++){
						JFrame a = frames.get(i);
						a.setVisible(false);
						a.dispose();
					}
					
				} else {
					new FehlerFenster("Could not find any external graphic devices!");
				}
			}
		});
		presall2.add(bidentifydisplay);
		psetting1.add(presall2);

		JPanel pscreenMain = new JPanel();
		pscreenMain.add(new JLabel("External Graphic Device for MAIN POINT PANEL:"));

		lextgd_mainpanel = new JLabel("");
		lextgd_mainpanel.setText(AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel());
		pscreenMain.add(lextgd_mainpanel);

		JButton bextgd_mainpanel = new JButton("select");
		bextgd_mainpanel.setIcon(new ImageIcon("images/amonitor.png"));
		// Lets the operator pick one external device; cancel returns null and changes nothing. A
		// choice is saved at once and the main display is moved to it.
		bextgd_mainpanel.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				ArrayList<String> devices = GrafikDeviceUtils.getExternalDevices();
				if(devices.size()>0){
					String seldevice = (String) JOptionPane.showInputDialog(null,
							"Please select the External Graphic Device for MAIN POINT PANEL", "External Graphic Device",
							JOptionPane.PLAIN_MESSAGE, null, devices.toArray(), null);
					if(seldevice!=null){
						lextgd_mainpanel.setText(seldevice);
						AnzeigePropertiesHelper.setSetppExtgraphicdeviceMainpointpanel(seldevice);
						AnzeigePropertiesHelper.saveAnzeigeProps();
						anzeige.updateDisplayGraphicDevice();
					}
				} else {
					new FehlerFenster("Could not find any external graphic devices!");
				}
			}
		});
		pscreenMain.add(bextgd_mainpanel);
		
		JButton bextgd_mainpanel_delete =  new JButton("");
		bextgd_mainpanel_delete.setIcon(new ImageIcon("images/cancel.png"));
		// Clears the device for the main display and saves; the display itself is not moved here.
		bextgd_mainpanel_delete.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				lextgd_mainpanel.setText("");
				AnzeigePropertiesHelper.setSetppExtgraphicdeviceMainpointpanel("");
				AnzeigePropertiesHelper.saveAnzeigeProps();
			}
		});
		pscreenMain.add(bextgd_mainpanel_delete);

		psetting1.add(pscreenMain);


		//main point panel2
		JPanel pscreenMain2 = new JPanel();
		pscreenMain2.add(new JLabel("External Graphic Device for MAIN POINT PANEL 2:"));

		lextgd_mainpanel2 = new JLabel("");
		lextgd_mainpanel2.setText(AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2());
		pscreenMain2.add(lextgd_mainpanel2);

		JButton bextgd_mainpanel2 = new JButton("select");
		bextgd_mainpanel2.setIcon(new ImageIcon("images/amonitor.png"));
		// Same as for the main display, but the second display is also checked again with
		// checkDisplayGraphicDevice2.
		bextgd_mainpanel2.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				ArrayList<String> devices = GrafikDeviceUtils.getExternalDevices();
				if(devices.size()>0){
					String seldevice = (String) JOptionPane.showInputDialog(null,
							"Please select the External Graphic Device for MAIN POINT PANEL 2", "External Graphic Device",
							JOptionPane.PLAIN_MESSAGE, null, devices.toArray(), null);
					if(seldevice!=null){
						lextgd_mainpanel2.setText(seldevice);
						AnzeigePropertiesHelper.setSetppExtgraphicdeviceMainpointpanel2(seldevice);
						AnzeigePropertiesHelper.saveAnzeigeProps();
						anzeige2.updateDisplayGraphicDevice();
						anzeige2.checkDisplayGraphicDevice2();
					}
				} else {
					new FehlerFenster("Could not find any external graphic devices!");
				}
			}
		});
		pscreenMain2.add(bextgd_mainpanel2);

		JButton bextgd_mainpanel_delete2 =  new JButton("");
		bextgd_mainpanel_delete2.setIcon(new ImageIcon("images/cancel.png"));
		// Clearing the second device also checks the second display again.
		bextgd_mainpanel_delete2.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				lextgd_mainpanel2.setText("");
				AnzeigePropertiesHelper.setSetppExtgraphicdeviceMainpointpanel2("");
				AnzeigePropertiesHelper.saveAnzeigeProps();
				anzeige2.checkDisplayGraphicDevice2();
			}
		});
		pscreenMain2.add(bextgd_mainpanel_delete2);

		psetting1.add(pscreenMain2);

		//aka
		JPanel pscreenAka = new JPanel();
		pscreenAka.add(new JLabel("External Graphic Device for AKA DISPLAYS:"));

		lextgd_aka = new JLabel("");
		lextgd_aka.setText(AnzeigePropertiesHelper.getSetppExtgraphicdeviceAKA());
		pscreenAka.add(lextgd_aka);

		JButton bextgd_aka = new JButton("select");
		bextgd_aka.setIcon(new ImageIcon("images/amonitor.png"));
		// The AKA and AO devices are only saved here; these buttons move no display.
		bextgd_aka.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				ArrayList<String> devices = GrafikDeviceUtils.getExternalDevices();
				if(devices.size()>0){
					String seldevice = (String) JOptionPane.showInputDialog(null,
							"Please select the External Graphic Device for AKA DISPLAYS", "External Graphic Device",
							JOptionPane.PLAIN_MESSAGE, null, devices.toArray(), null);
					if(seldevice!=null){
						lextgd_aka.setText(seldevice);
						AnzeigePropertiesHelper.setSetppExtgraphicdeviceAKA(seldevice);
						AnzeigePropertiesHelper.saveAnzeigeProps();
					}
				} else {
					new FehlerFenster("Could not find any external graphic devices!");
				}
			}
		});
		pscreenAka.add(bextgd_aka);

		JButton bextgd_aka_delete =  new JButton("");
		bextgd_aka_delete.setIcon(new ImageIcon("images/cancel.png"));
		bextgd_aka_delete.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				lextgd_aka.setText("");
				AnzeigePropertiesHelper.setSetppExtgraphicdeviceAKA("");
				AnzeigePropertiesHelper.saveAnzeigeProps();
			}
		});
		pscreenAka.add(bextgd_aka_delete);

		psetting1.add(pscreenAka);

		//ao
		JPanel pscreenAo = new JPanel();
		pscreenAo.add(new JLabel("External Graphic Device for AO DISPLAYS:"));
		
		lextgd_ao = new JLabel("");
		lextgd_ao.setText(AnzeigePropertiesHelper.getSetppExtgraphicdeviceAO());
		pscreenAo.add(lextgd_ao);

		JButton bextgd_ao = new JButton("select");
		bextgd_ao.setIcon(new ImageIcon("images/amonitor.png"));
		bextgd_ao.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				ArrayList<String> devices = GrafikDeviceUtils.getExternalDevices();
				if(devices.size()>0){
					String seldevice = (String) JOptionPane.showInputDialog(null,
							"Please select the External Graphic Device for AO DISPLAYS", "External Graphic Device",
							JOptionPane.PLAIN_MESSAGE, null, devices.toArray(), null);
					if(seldevice!=null){
						lextgd_ao.setText(seldevice);
						AnzeigePropertiesHelper.setSetppExtgraphicdeviceAO(seldevice);
						AnzeigePropertiesHelper.saveAnzeigeProps();
					}
				} else {
					new FehlerFenster("Could not find any external graphic devices!");
				}
			}
		});
		pscreenAo.add(bextgd_ao);

		JButton bextgd_ao_delete =  new JButton("");
		bextgd_ao_delete.setIcon(new ImageIcon("images/cancel.png"));
		bextgd_ao_delete.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				lextgd_ao.setText("");
				AnzeigePropertiesHelper.setSetppExtgraphicdeviceAO("");
				AnzeigePropertiesHelper.saveAnzeigeProps();
			}
		});
		pscreenAo.add(bextgd_ao_delete);

		psetting1.add(pscreenAo);

		JPanel psetting14 = new JPanel();
		psetting14.add(new JLabel(AnzeigeResource.getResourceString("timer.seconds")));
		psetting14.add(tfsectimer);
		psetting14.add(new JLabel(AnzeigeResource.getResourceString("warn.tone")));
		psetting14.add(tfsectimerwarn);
		psetting14.add(btimer);
		psetting1.add(psetting14);

		// Timer defaults, not loaded from the properties.
		tfsectimer.setText("180");
		tfsectimerwarn.setText("0");

		panelsettings.add(new JScrollPane(psetting1));

		logcomp.setBorder(new TitledBorder(null, "Logs (log/point_panel.log)",
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
				new Font("Dialog", Font.BOLD, 10)));

		JPanel psettings111 = new JPanel();
		JPanel psettings112 = new JPanel();

		psettings112.setLayout(new GridLayout(2, 1));

		psettings11.setBorder(new TitledBorder(null, AnzeigeResource.getResourceString("general.label")+" AKA - AO",
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
				new Font("Dialog", Font.BOLD, 10)));

		psettings11.setLayout(new GridLayout(3, 1));
		psettings111.setLayout(new GridLayout(1,2));
		psettings111.add(new JScrollPane(taaka));
		psettings111.add(new JScrollPane(taao));
		psettings11.add(psettings111);

		bnames.addActionListener(this);
		bnamesclear.addActionListener(this);

		// Name font size from the properties. If the value is missing or not a number, it is 50
		// when ppfixedtext is "false" and 20 otherwise.
		try{
			fontsizeakt = Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames());
		} catch (NumberFormatException e){
			if(AnzeigePropertiesHelper.getPpfixedtext().equals("false")){
				fontsizeakt = 50;
			} else {
				fontsizeakt = 20;
			}
		}
		

		// Sizes 10 to 140 in steps of 2, which is 66 items. setSelectedItem ignores a value that
		// is not in the list, so an odd stored size such as 31 leaves 10 selected.
		for (int i=10;i<=140; i+=2) {
			fontsize.addItem(i);
		} 
		fontsize.setSelectedItem(fontsizeakt);

		JPanel psettings112_2 = new JPanel();
		
		psettings112_2.add(new JLabel(AnzeigeResource.getResourceString("general.subject")));
		psettings112_2.add(tfcategory);		
		
		psettings112.add(psettings112_2);
		
		JPanel psettings112_1 = new JPanel();
		for (int i = 0; i < MainConstants.TEXT_OPTIONS.length; i++) {
			cbtextoption.addItem(MainConstants.TEXT_OPTIONS[i]);
		}
		psettings112_1.add(cbtextoption);
		
		// The selection is set before the item listener is added, so start-up does not write the
		// property back.
		if(AnzeigePropertiesHelper.getPpfixedtext().equals("false")){
			cbtextoption.setSelectedIndex(0);
		} else {
			cbtextoption.setSelectedIndex(1);
		}
			
		cbtextoption.addItemListener(this);

		psettings112_1.add(new JLabel(AnzeigeResource.getResourceString("general.fontsize")+":"));
		psettings112_1.add(fontsize);

		psettings112_1.add(bnames);

		psettings112_1.add(bnamesclear);
		
		psettings112.add(psettings112_1);
		psettings11.add(psettings112);

		// Nation Panel
		
		JPanel psettings11nations = new JPanel();
		// Fills both nation boxes and the helper, each with a blank first item. The helper holds
		// the short codes at the same indices.
		initCBNations();
		
		psettings11nations.setLayout(new GridLayout(3,1));
		JPanel psettings11nations_1 = new JPanel();
		JPanel psettings11nations_2 = new JPanel();
		
		psettings11nations_1.add(new JLabel(AnzeigeResource.getResourceString("general.country")+" AKA:"));
		psettings11nations_1.add(cbnation);
		
		psettings11nations.add(psettings11nations_1);
		
		psettings11nations_2.add(new JLabel(AnzeigeResource.getResourceString("general.country")+" AO:"));
		psettings11nations_2.add(cbnation2);
		
		psettings11nations.add(psettings11nations_2);
		psettings11nations.add(cbcountrycode);
		
		// Reflects ppcountrycodenoflag; each click saves the new value at once.
		if(AnzeigePropertiesHelper.getPpcountrycodenoflag().equals("true")){
			cbcountrycode.setSelected(true);
		} else {
			cbcountrycode.setSelected(false);
		}
		
		cbcountrycode.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				if(cbcountrycode.isSelected()){
					AnzeigePropertiesHelper.setPpcountrycodenoflag("true");
				} else {
					AnzeigePropertiesHelper.setPpcountrycodenoflag("false");
				}
				AnzeigePropertiesHelper.saveAnzeigeProps();
			}
		});
		
		psettings11.add(psettings11nations);

		panelpointview.setOpaque(true);
		panelpointview.setBackground(MainConstants.BACK_COLOR);

		logcomp.setBorder(new TitledBorder(null, "Logs (log/point_panel.log)",
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
				new Font("Dialog", Font.BOLD, 10)));


		// The gamepad panel gets the mode that the large displays have at build time.
		gpp = new GamePadPanel(acontrol, mode, true);

		jTabbedPaneLogs.addTab("Logs",new ImageIcon("images/orientation_portrait.png"), logcomp);

		panelsettings.add(jTabbedPaneLogs);

		panelmain.add(panel);

		scpanzeigesmall = new JScrollPane(panelpointview);

		panelmain.add(scpanzeigesmall);
		scpsettings1 = new JScrollPane(psettings11);

		psettingsmain = new JPanel();
		psettingsmain.setLayout(new GridLayout(1, 1));

		jTabbedPaneMain.addTab("Settings", null, panelsettings);
		jTabbedPaneMain.addTab("Gamepads", null, gpp);
		
		// The WB clicker tab only exists when standalone.
		if(!embedded){
			jTabbedPaneMain.addTab("WB Clicker", null, new JScrollPane(new JSSCConnectorPanelClickerScanner(acontrol)));	
		}
		
		// Devices of the referees' scoring app: assign them, or open the PIN/QR code dialog.
		jTabbedPaneMain.addTab("Scoring APP", null, new JScrollPane(new RefereeAppDeviceComponent()));
		
		psettingsmain.add(jTabbedPaneMain);
		
		// With the settings hidden, neither settings part is added. psettings11 is made invisible
		// because its visibility is the hidden or shown flag.
		if(!AnzeigePropertiesHelper.getHideoptions().equals("true")){
		panelmain.add(scpsettings1);
		panelmain.add(psettingsmain);
		} else {
			psettings11.setVisible(false);
		}		
	}

	/**
	 * Runs for each controller event that reaches listener list 0. Every test is independent, so
	 * one event can trigger several blocks. Some blocks send events of their own; for example,
	 * checkVRQuota sends 199 to 202, which this method handles further down.
	 */
	@Override
	public void update(int event, String message) {
		// The start and stop buttons follow the clock: started, stopped, reset all, time up.
		if (event == 0) {
			showStopClockButton();
		}
		if (event == 1 || event == 44 || event == 89) {
			showStartClockButton();
		}

		// Reset all and a new round clear the scoreboards' penalties, so the boxes the penalty
		// components read are cleared too. setSelected sends no event.
		if (event == 44 || event == 128) {
			JCheckBox[] boxes = {cb_c1_c, cb_c1_k, cb_c1_hc, cb_c1_h, cb_c2_c, cb_c2_k, cb_c2_hc, cb_c2_h,
					cb_c1_c_ao, cb_c1_k_ao, cb_c1_hc_ao, cb_c1_h_ao, cb_c2_c_ao, cb_c2_k_ao, cb_c2_hc_ao, cb_c2_h_ao,
					cb_c1_2_c1, cb_c1_2_c2, cb_c1_2_c3, cb_c1_2_hc, cb_c1_2_h,
					cb_c1_2_c1_ao, cb_c1_2_c2_ao, cb_c1_2_c3_ao, cb_c1_2_hc_ao, cb_c1_2_h_ao};
			for (JCheckBox box : boxes) {
				box.setSelected(false);
			}
			// the match log: "Reset all" (87), "New round" (129)
			acontrol.notifyListeners(event == 44 ? 87 : 129, "");
		}

		// Clock warning and the sound button (42), time up (43): the sound chosen in the settings.
		// 45 follows 43 at the same time up and plays nothing more.
		if (event == 42 || event == 43) {
			String sound = AnzeigePropertiesHelper.getWarnsound();
			// A missing or blank sound setting plays nothing.
			if (sound != null && !sound.trim().equals("")) {
				new AePlayWave(sound.trim()).start();
			}
		}

		// VR requested from the scoring app or a clicker, message "1" to "3" for the points
		// Only while that side's VR button is enabled: not after its team quota is used up.
		if (event == 150 && bprotestaka.isEnabled()) {
			showVRAKA(message);
		}
		if (event == 151 && bprotestao.isEnabled()) {
			showVRAO(message);
		}

		// A rejected VR uses up one of the team's quota.
		if (event == 142) {
			// Example with a team quota of 2: the second rejected AKA VR makes vr_quota_red 2,
			// checkVRQuota sends 201 and the AKA VR button is disabled, so a later event 150 is
			// ignored.
			vr_quota_red++;
			checkVRQuota();
		}
		if (event == 144) {
			vr_quota_blue++;
			checkVRQuota();
		}

		// VR card given back (199 AKA, 200 AO) or removed (201, 202)
		if (event == 199) {
			bprotestaka.setEnabled(true);
		}
		if (event == 200) {
			bprotestao.setEnabled(true);
		}
		if (event == 201) {
			bprotestaka.setEnabled(false);
		}
		if (event == 202) {
			bprotestao.setEnabled(false);
		}

		// Change side: all panels (97) or the control panel alone (126)
		if (event == 97 || event == 126) {
			mirrorControlPanelSide();
		}

		// No licence while embedded. The popup waits for an answer, so it must not hold up the
		// event thread of the controller.
		if (event == 127) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					LicensePopup.showLicensePopup();
				}
			});
		}
	}

	/**
	 * Reverses the rows whose AKA and AO halves mirror each other, so AKA moves to the other side
	 * of the control panel. The penalty rows are mirrored only in the layout with the row label in
	 * the middle. isAkaRightSide reads the result.
	 */
	private void mirrorControlPanelSide() {
		// pakaaop holds pakap and paop. Reversing it swaps the two halves, and reversing each
		// inner row flips its button order, which gives a full mirror.
		ArrayList<JPanel> rows = new ArrayList<JPanel>();
		rows.add(pakaaop);
		rows.add(pakap);
		rows.add(paop);
		rows.add(paka);
		// The penalty rows only have mirrored halves in the two-row layout, where lc1 sits in
		// pakas.
		if (lc1.getParent() == pakas) {
			rows.add(pakas);
			rows.add(paos);
		}
		for (JPanel row : rows) {
			// The cells are copied before removeAll, and adding them back in reverse turns [a, b,
			// c] into [c, b, a]. Running the method twice restores the layout.
			Component[] cells = row.getComponents();
			row.removeAll();
			for (int i = cells.length - 1; i >= 0; i--) {
				row.add(cells[i]);
			}
			row.revalidate();
			row.repaint();
		}
	}

	// register panel to listener
	@Override
	public void registerPanel() {
		acontrol.getListeners(0).add(this);
	}

	public int getSeconds() {
		return seconds;
	}

	/**
	 * Only stores the value; no event is sent and tfsec keeps its text.
	 */
	public void setSeconds(int seconds) {
		this.seconds = seconds;

	}

	public int getMode() {
		return mode;
	}

	/**
	 * Only stores the mode. The displays get a new mode only when the resolution and colour paths
	 * of actionPerformed rebuild them.
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getFontsizeakt() {
		return fontsizeakt;
	}

	/**
	 * Applies the size to both large displays, moves the combo to it (a size not in the list
	 * leaves the combo as it is) and saves it.
	 */
	public void setFontsizeakt(int fontsizeakt) {
		this.fontsizeakt = fontsizeakt;
		anzeige.setNameFontSize(fontsizeakt);
		anzeige2.setNameFontSize(fontsizeakt);

		fontsize.setSelectedItem(fontsizeakt);

		AnzeigePropertiesHelper.setFontsizenames("" + fontsizeakt);
		AnzeigePropertiesHelper.saveAnzeigeProps();
	}

	// the helper box holds the short nation codes at the same indices as the nation boxes
	public void setNationAka(final String natkurz) {
		// The helper is reset to 0 first because setSelectedItem ignores a code that is not in the
		// list, which then selects the blank nation. A code found at helper index k selects
		// cbnation index k, and that box's item listener then changes the flags.
		cbnationhelper.setSelectedIndex(0);

		cbnationhelper.setSelectedItem(natkurz);
		if (cbnationhelper.getSelectedIndex() > 0) {
			cbnation.setSelectedIndex(cbnationhelper.getSelectedIndex());
		} else {
			cbnation.setSelectedIndex(0);

		}
	}

	public void setNationAo(final String natkurz) {
		cbnationhelper.setSelectedIndex(0);

		cbnationhelper.setSelectedItem(natkurz);
		if (cbnationhelper.getSelectedIndex() > 0) {
			cbnation2.setSelectedIndex(cbnationhelper.getSelectedIndex());
		} else {
			cbnation2.setSelectedIndex(0);

		}
	}

	/**
	 * Builds the round buttons, fills the round count from 1 to 20 and selects the stored count.
	 * The combo's listener is added after that selection, so start-up neither saves nor sends 133.
	 */
	private void initButtonsRw() {

		jbrnew = new JButton();
		jbrnew.setToolTipText(AnzeigeResource
				.getResourceString("general.round.new"));
		jbrnew.setIcon(new ImageIcon("images/add.png"));

		jbrwinner1 = new JButton();
		jbrwinner1.setToolTipText(AnzeigeResource
				.getResourceString("winner_text") + " AKA");
		jbrwinner1.setIcon(new ImageIcon("images/flag_red.gif"));

		jbrwinner2 = new JButton();
		jbrwinner2.setToolTipText(AnzeigeResource
				.getResourceString("winner_text") + " AO");
		jbrwinner2.setIcon(new ImageIcon("images/flag_blue.gif"));

		jbrwinnertie = new JButton();
		jbrwinnertie.setToolTipText(AnzeigeResource
				.getResourceString("general.round.tie"));
		jbrwinnertie.setIcon(new ImageIcon("images/art7.gif"));

		jbremove = new JButton();
		jbremove.setToolTipText(AnzeigeResource
				.getResourceString("general.round.remove"));
		jbremove.setIcon(new ImageIcon("images/delete.png"));

		for (int i = 1; i <= 20; i++) {
			cbnorounds.addItem(i);
		}
		cbnorounds.setSelectedItem(new Integer(AnzeigePropertiesHelper
				.getPpnumberofrounds()));
		cbnorounds.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				AnzeigePropertiesHelper.setPpnumberofrounds(cbnorounds.getSelectedItem()
						.toString());
				AnzeigePropertiesHelper.saveAnzeigeProps();
				acontrol.notifyListeners(133, "");
			}
		});

		jbrnew.addActionListener(this);
		jbrwinner1.addActionListener(this);
		jbrwinner2.addActionListener(this);
		jbrwinnertie.addActionListener(this);
		jbrwinner1.setForeground(MainConstants.AKA_COLOR);
		jbrwinner2.setForeground(MainConstants.AO_COLOR);
		jbremove.addActionListener(this);
	}

	/**
	 * The winner buttons start disabled, since no draw record exists while the constructor runs;
	 * updateWriteModePosition enables them later.
	 */
	private void initButtons() {

		jbwinner1 = new ResizeButtonFont(AnzeigeResource
				.getResourceString("winner_text") + " AKA");
		jbwinner2 = new ResizeButtonFont(AnzeigeResource
				.getResourceString("winner_text") + " AO");
		jbwinnertie = new ResizeButtonFont("");

		jbwinner1.setIcon(new ImageIcon("images/flag_red.gif"));
		jbwinner2.setIcon(new ImageIcon("images/flag_blue.gif"));
		jbwinnertie.setIcon(new ImageIcon("images/art7.gif"));

		jbwinner1.addActionListener(this);
		jbwinner2.addActionListener(this);
		jbwinnertie.addActionListener(this);
		jbwinner1.setForeground(MainConstants.AKA_COLOR);
		jbwinner2.setForeground(MainConstants.AO_COLOR);

		if (mitschrift != null) {
			if (akax != 0 && akay != 0 && aox != 0 && aoy != 0 && xrel != 0
					&& yrel != 0) {
				jbwinner1.setEnabled(true);
				jbwinner2.setEnabled(true);
				jbwinnertie.setEnabled(true);
				return;

			}
		}
		jbwinner1.setEnabled(false);
		jbwinner2.setEnabled(false);
		jbwinnertie.setEnabled(false);
	}

	/**
	 * Item i+1 of the nation boxes is NATIONS[i], and item i+1 of the helper is NATIONSKURZ[i];
	 * itemStateChanged maps back with index-1.
	 */
	private void initCBNations() {
		cbnation.addItem("");
		cbnation2.addItem("");
		cbnationhelper.addItem("");
		for (int i = 0; i < MainConstants.NATIONS.length; i++) {
			cbnation.addItem(MainConstants.NATIONS[i]);
			cbnation2.addItem(MainConstants.NATIONS[i]);
			cbnationhelper.addItem(MainConstants.NATIONSKURZ[i]);

		}
		cbnation.addItemListener(this);
		cbnation2.addItemListener(this);
	}
	
	
	/**
	 * Handles this panel's buttons by source and the menu commands by action command text. The
	 * tests are not exclusive, so every click runs through every check. The command tests compare
	 * against resource strings, so a button whose text equals one of those strings would match as
	 * well.
	 */
	@Override
	public void actionPerformed(ActionEvent event){
		Object source = event.getSource();
		
		String cmd = event.getActionCommand();
		
		if (cmd.equals(AnzeigeResource
				.getResourceString("main.menu.help.about") + " Point Panel")) {
			new Version();
		}
		if (cmd.equals(AnzeigeResource
				.getResourceString("nextfight.fullscreen.menu"))) {
			// Both large displays are maximised, and the second one is then checked again against
			// its device.
			anzeige.setExtendedState(JFrame.MAXIMIZED_BOTH);
			anzeige2.setExtendedState(JFrame.MAXIMIZED_BOTH);
			anzeige2.checkDisplayGraphicDevice2();
		}
		if (cmd.equals(AnzeigeResource
				.getResourceString("nextfight.menu.hideframeborder"))) {
			// setUndecorated is only allowed on a frame that is not displayable, so each display
			// is disposed, changed and shown again.
			anzeige.setVisible(false);
			anzeige.dispose();
			anzeige.setUndecorated(true);
			anzeige.setVisible(true);
			anzeige2.setVisible(false);
			anzeige2.dispose();
			anzeige2.setUndecorated(true);
			anzeige2.setVisible(true);
			anzeige2.checkDisplayGraphicDevice2();
		}
		if (cmd.equals(AnzeigeResource
				.getResourceString("nextfight.menu.showframeborder"))) {
			anzeige.setVisible(false);
			anzeige.dispose();
			anzeige.setUndecorated(false);
			anzeige.setVisible(true);
			anzeige2.setVisible(false);
			anzeige2.dispose();
			anzeige2.setUndecorated(false);
			anzeige2.setVisible(true);
			anzeige2.checkDisplayGraphicDevice2();
		}
		if (cmd.equals(AnzeigeResource.getResourceString("license.manager.title"))) {
			// After the licence wizard, the licence content is reloaded and Set is clicked to
			// resend the names and font size. All three titles then show the new licence.
			LicenseHelper.openWizard();
			AnzeigeMaster.getInstance().initLicenseContent();
			bnames.doClick();
			setWindowTitle();
			anzeige.setWindowTitle();
			anzeige2.setWindowTitle();
		}
		
		if (cmd.equals(AnzeigeResource.getResourceString("main.menu.blackmode"))) {
			if (OptionWindow.optionShow(AnzeigeResource.getResourceString(
					"blackmode.change.question"), this) == JOptionPane.YES_OPTION) {

				// When AKA is on the right, Change sides is clicked first, so the control panel is
				// back to AKA on the left before the rebuild. The background is then saved, the
				// old mode is removed from both controller collections and the mode is taken from
				// the resolution combo, so a resolution choice not yet applied takes effect too.
				if (paka.getComponent(1).getForeground() == MainConstants.AO_COLOR) {
					changeside.doClick();
				}
				
				AnzeigePropertiesHelper.setBackground("black");
				AnzeigePropertiesHelper.saveAnzeigeProps();
				
				acontrol.getAllLists().remove(Integer.valueOf(mode));
				acontrol.getAllListsImp().remove(Integer.valueOf(mode));

				mode = (cresol.getSelectedIndex() + 1);

				anzeige.setVisible(false);
				anzeige.dispose();

				anzeige = new Anzeige(acontrol, mode, "SET Point Panel - Main Panel", false, false);

				anzeige2.setVisible(false);
				anzeige2.dispose();

				anzeige2 = new Anzeige(acontrol, mode, "SET Point Panel - Main Panel 2", false, true);
							
				// The small display is rebuilt as well, into the emptied panelpointview.
				panelpointview.removeAll();

				anzeigesmall.setVisible(false);
				anzeigesmall.dispose();

				anzeigesmall = new Anzeige(acontrol, 0, "SET Point Panel - Control Panel", true,panelpointview);

				panelpointview.repaint();

				AnzeigeMaster.getInstance().setAnzeige(anzeigesmall);
				AnzeigeMaster.getInstance().setAnzeigebig(anzeige);
				AnzeigeMaster.getInstance().setAnzeigebig2(anzeige2);

				// A blank field keeps the last seconds; text that is not an integer, such as
				// "1:30", gives DEFAULT_MATCHTIME.
				if (!tfsec.getText().trim().equals("")) {
					try {
						seconds = Integer.parseInt(tfsec.getText().trim());
					} catch (Exception e) {
						seconds = MatchtimeHelper.DEFAULT_MATCHTIME;
					}
				}
				// The new displays get the time (2), then 90, Reset all (44) and 41. Through
				// update, Reset all also clears the penalty boxes and shows the start button.
				acontrol.notifyListeners(2,"" + seconds);

				acontrol.notifyListeners(90,"");
				acontrol.notifyListeners(44,"");
				acontrol.notifyListeners(41,"");
				
				// setSelectedIndex to the current index fires no item event, so the selection is
				// moved one step and back to make itemStateChanged put the flag on the new
				// displays. At the last item +1 throws, so -1 is tried instead. With the blank
				// item selected, the moves go 0, 1, 0 and end by clearing the texts.
				int lastflagindex = this.cbnation.getSelectedIndex();
				
				try{
					cbnation.setSelectedIndex(lastflagindex + 1);
					cbnation.setSelectedIndex(lastflagindex);
				}catch (Exception e) {
					try{
						cbnation.setSelectedIndex(lastflagindex - 1);
						cbnation.setSelectedIndex(lastflagindex);
					}catch (Exception ee) {
					}
				}
			}
		}
		
		// White mode is only offered with ppusesimpledesign "true"; otherwise it is the same
		// rebuild as black mode.
		if (cmd.equals(AnzeigeResource.getResourceString("main.menu.whitemode"))
				&& AnzeigePropertiesHelper.getPpusesimpledesign().equals("true")) {
			if (OptionWindow.optionShow(AnzeigeResource.getResourceString(
					"blackmode.change.question"), this) == JOptionPane.YES_OPTION) {

				if (paka.getComponent(1).getForeground() == MainConstants.AO_COLOR) {
					changeside.doClick();
				}
								
				AnzeigePropertiesHelper.setBackground("white");
				AnzeigePropertiesHelper.saveAnzeigeProps();
				
				acontrol.getAllLists().remove(Integer.valueOf(mode));
				acontrol.getAllListsImp().remove(Integer.valueOf(mode));

				mode = (cresol.getSelectedIndex() + 1);

				anzeige.setVisible(false);
				anzeige.dispose();

				anzeige = new Anzeige(acontrol, mode, "SET Point Panel - Main Panel", false, false);

				anzeige2.setVisible(false);
				anzeige2.dispose();

				anzeige2 = new Anzeige(acontrol, mode, "SET Point Panel - Main Panel 2", false, true);
				
				panelpointview.removeAll();

				anzeigesmall.setVisible(false);
				anzeigesmall.dispose();

				anzeigesmall = new Anzeige(acontrol, 0, "SET Point Panel - Control Panel", true,panelpointview);

				panelpointview.repaint();

				AnzeigeMaster.getInstance().setAnzeige(anzeigesmall);
				AnzeigeMaster.getInstance().setAnzeigebig(anzeige);
				AnzeigeMaster.getInstance().setAnzeigebig2(anzeige2);

				if (!tfsec.getText().trim().equals("")) {
					try {
						seconds = Integer.parseInt(tfsec.getText().trim());
					} catch (Exception e) {
						seconds = MatchtimeHelper.DEFAULT_MATCHTIME;
					}
				}
				acontrol.notifyListeners(2,"" + seconds);

				acontrol.notifyListeners(90,"");
				acontrol.notifyListeners(44,"");
				acontrol.notifyListeners(41,"");
				
				int lastflagindex = this.cbnation.getSelectedIndex();
				
				try{
					cbnation.setSelectedIndex(lastflagindex + 1);
					cbnation.setSelectedIndex(lastflagindex);
				}catch (Exception e) {
					try{
						cbnation.setSelectedIndex(lastflagindex - 1);
						cbnation.setSelectedIndex(lastflagindex);
					}catch (Exception ee) {
					}
				}
			}
		}

		// Changes the large displays' mode after confirmation. Unlike the colour paths, this keeps
		// the small display and resets no side first.
		if (source.equals(bresol)) {

			if (OptionWindow.optionShow(AnzeigeResource.getResourceString(
					"resolution.change.question"), this) == JOptionPane.YES_OPTION) {

				acontrol.getAllLists().remove(Integer.valueOf(mode));
				acontrol.getAllListsImp().remove(Integer.valueOf(mode));

				mode = (cresol.getSelectedIndex() + 1);

				anzeige.setVisible(false);
				anzeige.dispose();

				anzeige = new Anzeige(acontrol, mode, "SET Point Panel - Main Panel", false, false);

				anzeige2.setVisible(false);
				anzeige2.dispose();

				anzeige2 = new Anzeige(acontrol, mode, "SET Point Panel - Main Panel 2", false, true);
							
				AnzeigeMaster.getInstance().setAnzeige(anzeigesmall);
				AnzeigeMaster.getInstance().setAnzeigebig(anzeige);
				AnzeigeMaster.getInstance().setAnzeigebig2(anzeige2);

				if (!tfsec.getText().trim().equals("")) {
					try {
						seconds = Integer.parseInt(tfsec.getText().trim());
					} catch (Exception e) {
						seconds = MatchtimeHelper.DEFAULT_MATCHTIME;
					}
				}
				acontrol.notifyListeners(2,"" + seconds);

				acontrol.notifyListeners(90,"");
				acontrol.notifyListeners(44,"");
				acontrol.notifyListeners(41,"");
				
				int lastflagindex = this.cbnation.getSelectedIndex();
				
				try{
					cbnation.setSelectedIndex(lastflagindex + 1);
					cbnation.setSelectedIndex(lastflagindex);
				}catch (Exception e) {
					try{
						cbnation.setSelectedIndex(lastflagindex - 1);
						cbnation.setSelectedIndex(lastflagindex);
					}catch (Exception ee) {
					}
				}

			}
		}
		if (source.equals(bnames)) {
			// The items are Integers, so the cast holds.
			setFontsizeakt((Integer) fontsize.getSelectedItem());
			acontrol.notifyListeners(90,"");
			acontrol.notifyListeners(91,"");
		}
		if (source.equals(bnamesclear)) {
			acontrol.notifyListeners(92,"");
			acontrol.notifyListeners(93,"");
		}
		if (source.equals(bresetall)) {
			// The flags are hidden before the question, so they stay hidden even when the operator
			// says no. The VR counters are zeroed, and the clicker test is opened, in both cases
			// as well.
			AnzeigeMaster.getInstance().hideAKAFLAGS();
			AnzeigeMaster.getInstance().hideAOFLAGS();
			if (OptionWindow.optionShow(AnzeigeResource.getResourceString(
					"reset.change.question"), this) == JOptionPane.YES_OPTION) {
				if (!tfsec.getText().trim().equals("")) {
					try {
						seconds = Integer.parseInt(tfsec.getText().trim());
					} catch (Exception e) {
						seconds = MatchtimeHelper.DEFAULT_MATCHTIME;
					}
				}
				// Here Reset all (44) goes out before the time (2).
				acontrol.notifyListeners(44,"");
				acontrol.notifyListeners(2,"" + seconds);
				acontrol.notifyListeners(41,"");
			}
			vr_quota_red = 0;
			vr_quota_blue = 0;
			checkVRQuota();
			
			if (AnzeigePropertiesHelper.getPpwkfclickertestenable().equals("true")) {
				AnzeigeMaster.getInstance().openClickerTest();
			}
		}
		if (source.equals(bundo)) {
			if (OptionWindow.optionShow(AnzeigeResource.getResourceString(
					"undo.change.question"), this) == JOptionPane.YES_OPTION) {
				acontrol.notifyListeners(94,"");
			}
		}
		if (source.equals(changeside)) {
			// 97 changes all panels, and update also mirrors this panel on it.
			acontrol.notifyListeners(97,"");
		}
		if (source.equals(changesidemp)) {
			acontrol.notifyListeners(98,"");
		}
		if (source.equals(changesidemp2)) {
			acontrol.notifyListeners(192,"");
		}
		
		if (source.equals(changesidecp)) {
			acontrol.notifyListeners(126,"");
		}
		if (source.equals(bstart)) {
			// Starts only when the small display's clock allows it. The resulting event 0 swaps
			// the slot to Stop through update.
			if (AnzeigeMaster.getInstance().getAnzeige().getClock().canStartTime()) {
				acontrol.notifyListeners(0,"");
			}
		}

		if (source.equals(bstop)) {
			acontrol.notifyListeners(1,"");
		}
		if (source.equals(benchosen)) {
			bstop.doClick();
			bresetall.doClick();
			acontrol.notifyListeners(111,"");
			acontrol.notifyListeners(112,"");
		}
		if (source.equals(btimer)) {
			if (!tfsectimer.getText().trim().equals("")) {
				try {
					// Neither value is range-checked; spaces around them are ignored. An empty or
					// non-numeric field throws here, before the clock window is built; the catch
					// drops the error, and no clock panel is shown or started.
					int time = Integer.parseInt(tfsectimer.getText().trim());
					int warn = Integer.parseInt(tfsectimerwarn.getText().trim());
					SimpleClockComponent timerclock = new SimpleClockComponent(7, acontrol, true);
					// Centres the clock window over the main display. With the display at (0, 0)
					// and 1920x1080 and a 400x200 clock, the clock lands at (760, 440).
					timerclock.setLocation(((anzeige.getLocation().x)
							+ (((anzeige.getWidth() / 2) - (timerclock
									.getWidth() / 2)))), ((anzeige
							.getLocation().y)
							+ (((anzeige.getHeight() / 2) - (timerclock
									.getHeight() / 2)))));
					timerclock.setTime(time);
					timerclock.setWarn(warn);
					timerclock.reset();
					new SimpleClockPanel(timerclock);
					new Thread(timerclock, "TimerClock").start();
				} catch (Exception e) {
				}
			}
		}
		// The same clock for exactly 10 seconds with warning value 3, centred the same way.
		if (source.equals(tensec)) {
			try {
				SimpleClockComponent tensecclock = new SimpleClockComponent(7, acontrol, true);
				tensecclock.setLocation(((anzeige.getLocation().x)
						+ (((anzeige.getWidth() / 2) - (tensecclock
								.getWidth() / 2)))), ((anzeige
						.getLocation().y)
						+ (((anzeige.getHeight() / 2) - (tensecclock
								.getHeight() / 2)))));
				tensecclock.setTime(10);
				tensecclock.setWarn(3);
				tensecclock.reset();
				new SimpleClockPanel(tensecclock);
				new Thread(tensecclock, "10SecClock").start();
			} catch (Exception e) {
			}
		}

		// Reset clock after confirmation, with the field read as a decimal. "90.7" saves 90.7 as
		// the match time, sets seconds and the field to 90 and sends 90.7 with event 2. A
		// non-number saves and sends DEFAULT_MATCHTIME. A blank field changes nothing and sends
		// "0.0".
		if (source.equals(breset)) {
			if (OptionWindow.optionShow(AnzeigeResource.getResourceString(
					"clock.change.question"), this) == JOptionPane.YES_OPTION) {
				BigDecimal deci = new BigDecimal("0.0");
				if (!tfsec.getText().trim().equals("")) {
					try {
						deci = new BigDecimal(tfsec.getText().trim());
						seconds = deci.intValue();
						AnzeigePropertiesHelper.setMatchtime(tfsec.getText().trim());
						AnzeigePropertiesHelper.saveAnzeigeProps();
						tfsec.setText("" + seconds);
					} catch (Exception e) {
						seconds = MatchtimeHelper.DEFAULT_MATCHTIME;
						deci = new BigDecimal("" + seconds);
						AnzeigePropertiesHelper.setMatchtime("" + deci);
						AnzeigePropertiesHelper.saveAnzeigeProps();
						tfsec.setText("" + seconds);
					}
				}
				acontrol.notifyListeners(2,"" + deci);
			}
		}

		// Every score action below sends its own event followed by 41.
		if (source.equals(bakaadd)) {
			acontrol.notifyListeners(3,"");
			acontrol.notifyListeners(41,"");
		}

		if (source.equals(bakaremove)) {
			// The removal is only sent while the big display shows AKA above zero points. The
			// check reads the total, not the count of the kind being removed.
			if (anzeige.getAkaPoints() > 0){
				acontrol.notifyListeners(4,"");
				acontrol.notifyListeners(41,"");
			}
		}
		if (source.equals(bakaremovey)) {
			if (anzeige.getAkaPoints() > 0){
				acontrol.notifyListeners(105,"");
				acontrol.notifyListeners(41,"");
			}
		}
		if (source.equals(bakaremovew)) {
			if (anzeige.getAkaPoints() > 0){
				acontrol.notifyListeners(106,"");
				acontrol.notifyListeners(41,"");
			}
		}
		if (source.equals(bakaremovei)) {
			if (anzeige.getAkaPoints() > 0){
				acontrol.notifyListeners(107,"");
				acontrol.notifyListeners(41,"");
			}
		}
		if (source.equals(bakareset)) {
			acontrol.notifyListeners(5,"");
			acontrol.notifyListeners(41,"");
		}

		if (source.equals(baoadd)) {
			acontrol.notifyListeners(6,"");
			acontrol.notifyListeners(41,"");
		}

		// Same guard for AO, read from the big display's AO points.
		if (source.equals(baoremove)) {
			if (anzeige.getAoPoints() > 0){
				acontrol.notifyListeners(7,"");
				acontrol.notifyListeners(41,"");
			}
		}
		if (source.equals(baoremovey)) {
			if (anzeige.getAoPoints() > 0){
				acontrol.notifyListeners(108,"");
				acontrol.notifyListeners(41,"");
			}
		}
		if (source.equals(baoremovew)) {
			if (anzeige.getAoPoints() > 0){
				acontrol.notifyListeners(109,"");
				acontrol.notifyListeners(41,"");
			}
		}
		if (source.equals(baoremovei)) {
			if (anzeige.getAoPoints() > 0){
				acontrol.notifyListeners(110,"");
				acontrol.notifyListeners(41,"");
			}
		}
		if (source.equals(baoreset)) {
			acontrol.notifyListeners(8,"");
			acontrol.notifyListeners(41,"");
		}
		// Each box sends its set or cleared event according to its state after the click. The H
		// boxes and the whole one-line group send no 41.
		if (source.equals(cb_c1_c)) {
			if (cb_c1_c.isSelected()) {
				acontrol.notifyListeners(9,"");
			} else {
				acontrol.notifyListeners(17,"");
			}
			acontrol.notifyListeners(41,"");
		}
		if (source.equals(cb_c1_k)) {
			if (cb_c1_k.isSelected()) {
				acontrol.notifyListeners(10,"");
			} else {
				acontrol.notifyListeners(18,"");
			}
			acontrol.notifyListeners(41,"");
		}

		if (source.equals(cb_c1_hc)) {
			if (cb_c1_hc.isSelected()) {
				acontrol.notifyListeners(11,"");
			} else {
				acontrol.notifyListeners(19,"");
			}
			acontrol.notifyListeners(41,"");
		}

		if (source.equals(cb_c1_h)) {
			if (cb_c1_h.isSelected()) {
				acontrol.notifyListeners(12,"");
			} else {
				acontrol.notifyListeners(20,"");
			}
		}

		if (source.equals(cb_c2_c)) {
			if (cb_c2_c.isSelected()) {
				acontrol.notifyListeners(13,"");
			} else {
				acontrol.notifyListeners(21,"");
			}
			acontrol.notifyListeners(41,"");
		}

		if (source.equals(cb_c2_k)) {
			if (cb_c2_k.isSelected()) {
				acontrol.notifyListeners(14,"");
			} else {
				acontrol.notifyListeners(22,"");
			}
			acontrol.notifyListeners(41,"");
		}

		if (source.equals(cb_c2_hc)) {
			if (cb_c2_hc.isSelected()) {
				acontrol.notifyListeners(15,"");
			} else {
				acontrol.notifyListeners(23,"");
			}
			acontrol.notifyListeners(41,"");
		}

		if (source.equals(cb_c2_h)) {
			if (cb_c2_h.isSelected()) {
				acontrol.notifyListeners(16,"");
			} else {
				acontrol.notifyListeners(24,"");
			}
		}

		if (source.equals(cb_c1_c_ao)) {
			if (cb_c1_c_ao.isSelected()) {
				acontrol.notifyListeners(25,"");
			} else {
				acontrol.notifyListeners(33,"");
			}
			acontrol.notifyListeners(41,"");
		}
		if (source.equals(cb_c1_k_ao)) {
			if (cb_c1_k_ao.isSelected()) {
				acontrol.notifyListeners(26,"");
			} else {
				acontrol.notifyListeners(34,"");
			}
			acontrol.notifyListeners(41,"");
		}

		if (source.equals(cb_c1_hc_ao)) {
			if (cb_c1_hc_ao.isSelected()) {
				acontrol.notifyListeners(27,"");
			} else {
				acontrol.notifyListeners(35,"");
			}
			acontrol.notifyListeners(41,"");
		}

		if (source.equals(cb_c1_h_ao)) {
			if (cb_c1_h_ao.isSelected()) {
				acontrol.notifyListeners(28,"");
			} else {
				acontrol.notifyListeners(36,"");
			}
		}

		if (source.equals(cb_c2_c_ao)) {
			if (cb_c2_c_ao.isSelected()) {
				acontrol.notifyListeners(29,"");
			} else {
				acontrol.notifyListeners(37,"");
			}
			acontrol.notifyListeners(41,"");
		}

		if (source.equals(cb_c2_k_ao)) {
			if (cb_c2_k_ao.isSelected()) {
				acontrol.notifyListeners(30,"");
			} else {
				acontrol.notifyListeners(38,"");
			}
			acontrol.notifyListeners(41,"");
		}

		if (source.equals(cb_c2_hc_ao)) {
			if (cb_c2_hc_ao.isSelected()) {
				acontrol.notifyListeners(31,"");
			} else {
				acontrol.notifyListeners(39,"");
			}
			acontrol.notifyListeners(41,"");
		}

		if (source.equals(cb_c2_h_ao)) {
			if (cb_c2_h_ao.isSelected()) {
				acontrol.notifyListeners(32,"");
			} else {
				acontrol.notifyListeners(40,"");
			}
		}
		
		// Setting a one-line box also plays the red penalty picture on the main screen and, while
		// the second display is visible, on its device; clearing a box plays nothing.
		if (source.equals(cb_c1_2_c1)) {
			if (cb_c1_2_c1.isSelected()) {
				acontrol.notifyListeners(165,"");
				AnimationPanel.showAnimation("images/penalty_red.jpg", 25, null,0, true);
				if (hasAnzeige2()) {
					AnimationPanel.showAnimation("images/penalty_red.jpg", 25, AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2(),0, true);
				}
			} else {
				acontrol.notifyListeners(175,"");
			}
		}
		
		if (source.equals(cb_c1_2_c2)) {
			if (cb_c1_2_c2.isSelected()) {
				acontrol.notifyListeners(166,"");
				AnimationPanel.showAnimation("images/penalty_red.jpg", 25, null,0, true);
				if (hasAnzeige2()) {
					AnimationPanel.showAnimation("images/penalty_red.jpg", 25, AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2(),0, true);
				}
			} else {
				acontrol.notifyListeners(176,"");
			}
		}
		
		if (source.equals(cb_c1_2_c3)) {
			if (cb_c1_2_c3.isSelected()) {
				acontrol.notifyListeners(167,"");
				AnimationPanel.showAnimation("images/penalty_red.jpg", 25, null,0, true);
				if (hasAnzeige2()) {
					AnimationPanel.showAnimation("images/penalty_red.jpg", 25, AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2(),0, true);
				}
			} else {
				acontrol.notifyListeners(177,"");
			}
		}
		
		if (source.equals(cb_c1_2_hc)) {
			if (cb_c1_2_hc.isSelected()) {
				acontrol.notifyListeners(168,"");
				AnimationPanel.showAnimation("images/penalty_red.jpg", 25, null,0, true);
				if (hasAnzeige2()) {
					AnimationPanel.showAnimation("images/penalty_red.jpg", 25, AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2(),0, true);
				}
			} else {
				acontrol.notifyListeners(178,"");
			}
		}
		
		// The last box, H, uses its own picture.
		if (source.equals(cb_c1_2_h)) {
			if (cb_c1_2_h.isSelected()) {
				acontrol.notifyListeners(169,"");
				AnimationPanel.showAnimation("images/penalty_red_last.jpg", 25, null,0, true);
				if (hasAnzeige2()) {
					AnimationPanel.showAnimation("images/penalty_red_last.jpg", 25, AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2(),0, true);
				}
			} else {
				acontrol.notifyListeners(179,"");
			}
		}
		
		if (source.equals(cb_c1_2_c1_ao)) {
			if (cb_c1_2_c1_ao.isSelected()) {
				acontrol.notifyListeners(170,"");
				AnimationPanel.showAnimation("images/penalty_blue.jpg", 25, null,0, true);
				if (hasAnzeige2()) {
					AnimationPanel.showAnimation("images/penalty_blue.jpg", 25, AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2(),0, true);
				}
			} else {
				acontrol.notifyListeners(180,"");
			}
		}
		
		if (source.equals(cb_c1_2_c2_ao)) {
			if (cb_c1_2_c2_ao.isSelected()) {
				acontrol.notifyListeners(171,"");
				AnimationPanel.showAnimation("images/penalty_blue.jpg", 25, null,0, true);
				if (hasAnzeige2()) {
					AnimationPanel.showAnimation("images/penalty_blue.jpg", 25, AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2(),0, true);
				}
			} else {
				acontrol.notifyListeners(181,"");
			}
		}
		
		if (source.equals(cb_c1_2_c3_ao)) {
			if (cb_c1_2_c3_ao.isSelected()) {
				acontrol.notifyListeners(172,"");
				AnimationPanel.showAnimation("images/penalty_blue.jpg", 25, null,0, true);
				if (hasAnzeige2()) {
					AnimationPanel.showAnimation("images/penalty_blue.jpg", 25, AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2(),0, true);
				}
			} else {
				acontrol.notifyListeners(182,"");
			}
		}
		
		if (source.equals(cb_c1_2_hc_ao)) {
			if (cb_c1_2_hc_ao.isSelected()) {
				acontrol.notifyListeners(173,"");
				AnimationPanel.showAnimation("images/penalty_blue.jpg", 25, null,0, true);
				if (hasAnzeige2()) {
					AnimationPanel.showAnimation("images/penalty_blue.jpg", 25, AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2(),0, true);
				}
			} else {
				acontrol.notifyListeners(183,"");
			}
		}
		
		if (source.equals(cb_c1_2_h_ao)) {
			if (cb_c1_2_h_ao.isSelected()) {
				acontrol.notifyListeners(174,"");
				AnimationPanel.showAnimation("images/penalty_blue_last.jpg", 25, null,0, true);
				if (hasAnzeige2()) {
					AnimationPanel.showAnimation("images/penalty_blue_last.jpg", 25, AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2(),0, true);
				}
			} else {
				acontrol.notifyListeners(184,"");
			}
		}

		// Point buttons play the picture for their value on the main screen, and on the second
		// display's device when it is visible. They then send their event and 41.
		if (source.equals(bakaippon)) {
			AnimationPanel.showAnimation("images/1_point_red.jpg", 25, null,0, true);
			if (hasAnzeige2()) {
				AnimationPanel.showAnimation("images/1_point_red.jpg", 25, AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2(),0, true);
			}
			acontrol.notifyListeners(99,"");
			acontrol.notifyListeners(41,"");
		}

		if (source.equals(bakanihon)) {
			AnimationPanel.showAnimation("images/2_point_red.jpg", 25, null,0, true);
			if (hasAnzeige2()) {
				AnimationPanel.showAnimation("images/2_point_red.jpg", 25, AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2(),0, true);
			}
			acontrol.notifyListeners(100,"");
			acontrol.notifyListeners(41,"");
		}

		if (source.equals(bakasanbon)) {
			AnimationPanel.showAnimation("images/3_point_red.jpg", 25, null,0, true);
			if (hasAnzeige2()) {
				AnimationPanel.showAnimation("images/3_point_red.jpg", 25, AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2(),0, true);
			}
			acontrol.notifyListeners(101,"");
			acontrol.notifyListeners(41,"");
		}

		if (source.equals(baoippon)) {
			AnimationPanel.showAnimation("images/1_point_blue.jpg", 25, null,0, true);
			if (hasAnzeige2()) {
				AnimationPanel.showAnimation("images/1_point_blue.jpg", 25, AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2(),0, true);
			}
			acontrol.notifyListeners(102,"");
			acontrol.notifyListeners(41,"");
		}

		if (source.equals(baonihon)) {
			AnimationPanel.showAnimation("images/2_point_blue.jpg", 25, null,0, true);
			if (hasAnzeige2()) {
				AnimationPanel.showAnimation("images/2_point_blue.jpg", 25, AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2(),0, true);
			}
			acontrol.notifyListeners(103,"");
			acontrol.notifyListeners(41,"");
		}

		if (source.equals(baosanbon)) {
			AnimationPanel.showAnimation("images/3_point_blue.jpg", 25, null,0, true);
			if (hasAnzeige2()) {
				AnimationPanel.showAnimation("images/3_point_blue.jpg", 25, AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2(),0, true);
			}
			acontrol.notifyListeners(104,"");
			acontrol.notifyListeners(41,"");
		}

		// Each language only takes effect after a restart. The message is shown first, then the
		// choice is stored in AnzeigeMaster and in the saved properties.
		if (cmd.equals("deutsch")) {
			new FehlerFenster(AnzeigeResource
					.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLanguage("deutsch");
			AnzeigePropertiesHelper.setLanguage("deutsch");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("czech")) {
			new FehlerFenster(AnzeigeResource
					.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLanguage("czech");
			AnzeigePropertiesHelper.setLanguage("czech");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("english")) {
			new FehlerFenster(AnzeigeResource
					.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLanguage("english");
			AnzeigePropertiesHelper.setLanguage("english");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("francais")) {
			new FehlerFenster(AnzeigeResource
					.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLanguage("francais");
			AnzeigePropertiesHelper.setLanguage("francais");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("turkce")) {
			new FehlerFenster(AnzeigeResource
					.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLanguage("turkce");
			AnzeigePropertiesHelper.setLanguage("turkce");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("magyar")) {
			new FehlerFenster(AnzeigeResource
					.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLanguage("magyar");
			AnzeigePropertiesHelper.setLanguage("magyar");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("italiano")) {
			new FehlerFenster(AnzeigeResource
					.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLanguage("italiano");
			AnzeigePropertiesHelper.setLanguage("italiano");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("russian")) {
			new FehlerFenster(AnzeigeResource
					.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLanguage("russian");
			AnzeigePropertiesHelper.setLanguage("russian");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("nederlandse")) {
			new FehlerFenster(AnzeigeResource
					.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLanguage("nederlandse");
			AnzeigePropertiesHelper.setLanguage("nederlandse");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("中文")) {
			new FehlerFenster(AnzeigeResource
					.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLanguage("中文");
			AnzeigePropertiesHelper.setLanguage("中文");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		if (cmd.equals("ελληνικά")) {
			new FehlerFenster(AnzeigeResource
					.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLanguage("ελληνικά");
			AnzeigePropertiesHelper.setLanguage("ελληνικά");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		
		if (cmd.equals("espanol")) {
			new FehlerFenster(AnzeigeResource
					.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLanguage("espanol");
			AnzeigePropertiesHelper.setLanguage("espanol");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		
		if (cmd.equals("dansk")) {
			new FehlerFenster(AnzeigeResource
					.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLanguage("dansk");
			AnzeigePropertiesHelper.setLanguage("dansk");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		
		if (cmd.equals("português")) {
			new FehlerFenster(AnzeigeResource
					.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLanguage("português");
			AnzeigePropertiesHelper.setLanguage("português");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		
		if (cmd.equals("cрпски")) {
			new FehlerFenster(AnzeigeResource
					.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLanguage("cрпски");
			AnzeigePropertiesHelper.setLanguage("cрпски");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		
		if (cmd.equals("فارسی")) {
			new FehlerFenster(AnzeigeResource
					.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLanguage("فارسی");
			AnzeigePropertiesHelper.setLanguage("فارسی");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		
		if (cmd.equals("عربى")) {
			new FehlerFenster(AnzeigeResource
					.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLanguage("عربى");
			AnzeigePropertiesHelper.setLanguage("عربى");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		
		if (cmd.equals("română")) {
			new FehlerFenster(AnzeigeResource
					.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLanguage("română");
			AnzeigePropertiesHelper.setLanguage("română");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}

		// Final winner AKA. The text for event 134 starts with "1", followed by the points and the
		// win type: AKA 4, AO 2 and no type give "1/4:2//".
		if (source.equals(jbwinner1) && mitschrift != null) {
			String matchinfotext = "1";
			
			// With more than one recorded round, the dialog decides the score: 0 for current
			// points, 1 for rounds won, 2 for total points. Any other answer records no points and
			// adds no score part.
			if (anzeige.getMatchroundcomp().getRoundwinner().size() > 1) {
				int option = WinnerPointQuestionDialog.showWinnerPointQuestionDialog();
				
				if (option == 2) {
					mitschrift.setPoints(akax, akay, aox, aoy,
							anzeige.getMatchroundcomp().getTotalPointsAka(),
							anzeige.getMatchroundcomp().getTotalPointsAo());
					matchinfotext += "/" + anzeige.getMatchroundcomp().getTotalPointsAka() + ":"
							+ anzeige.getMatchroundcomp().getTotalPointsAo();
				}
				if (option == 1) {
					mitschrift.setPoints(akax, akay, aox, aoy,
							anzeige.getMatchroundcomp().getRoundsWonAka(),
							anzeige.getMatchroundcomp().getRoundsWonAo());
					matchinfotext += "/" + anzeige.getMatchroundcomp().getRoundsWonAka() + ":"
							+ anzeige.getMatchroundcomp().getRoundsWonAo();
				}
				if (option == 0) {
					mitschrift.setPoints(akax, akay, aox, aoy, anzeige.getAkaPoints(), anzeige.getAoPoints());
					matchinfotext += "/" + anzeige.getAkaPoints() + ":" + anzeige.getAoPoints();
				}
			} else {
				mitschrift.setPoints(akax, akay, aox, aoy, anzeige.getAkaPoints(), anzeige.getAoPoints());
				matchinfotext += "/" + anzeige.getAkaPoints() + ":" + anzeige.getAoPoints();
			}
			
			// If win types are configured and none is chosen, the operator is asked for one.
			if (AnzeigeMaster.getInstance().hasWinTypes() && this.cbwintypes.getSelectedIndex() == 0) {
				OptionWindow.optionShowWinnerWintype(
						AnzeigeResource.getResourceString("winner_text")
								+ " AKA. Please select the type of Win", null, cbwintypes);
			}
			
			matchinfotext += "/" + cbwintypes.getSelectedItem() + "/";
			
			// Item n maps to the win type at n-1 because of the blank first item. The combo is
			// then reset for the next match, and the last choice, or -1, is kept in AnzeigeMaster.
			if (this.cbwintypes.getSelectedIndex() > 0) {
				int id = AnzeigeMaster.getInstance().getWintypeID(this.cbwintypes.getSelectedIndex() - 1);
				mitschrift.setWintype(akax, akay, aox, aoy, 0, id);
				this.cbwintypes.setSelectedIndex(0);
				AnzeigeMaster.getInstance().setLastwintypeselected(id);
			} else {
				AnzeigeMaster.getInstance().setLastwintypeselected(-1);
			}
			
			// The winner mark uses AKA's position and the relative size.
			mitschrift.setWinner(akax, akay, xrel, yrel);
			
			// 135 goes out before the small display is saved as log/pp_wkf/<match id>.jpg, and 134
			// with the text comes last.
			acontrol.notifyListeners(135,"");
			
			ImageUtils.saveComponentAsImageFull(panelpointview,"log/pp_wkf",anzeigesmall.getMatchid()+".jpg");
			
			acontrol.notifyListeners(134,matchinfotext);
		}

		// Final winner AO: the same steps, with text starting "2", side 1 in setWintype and AO's
		// position for the mark.
		if (source.equals(jbwinner2) && mitschrift != null) {
			String matchinfotext = "2";
			
			if (anzeige.getMatchroundcomp().getRoundwinner().size() > 1) {
				int option = WinnerPointQuestionDialog.showWinnerPointQuestionDialog();
				
				if (option == 2) {
					mitschrift.setPoints(akax, akay, aox, aoy,
							anzeige.getMatchroundcomp().getTotalPointsAka(),
							anzeige.getMatchroundcomp().getTotalPointsAo());
					matchinfotext += "/" + anzeige.getMatchroundcomp().getTotalPointsAka() + ":"
							+ anzeige.getMatchroundcomp().getTotalPointsAo();
				}
				if (option == 1) {
					mitschrift.setPoints(akax, akay, aox, aoy,
							anzeige.getMatchroundcomp().getRoundsWonAka(),
							anzeige.getMatchroundcomp().getRoundsWonAo());
					matchinfotext += "/" + anzeige.getMatchroundcomp().getRoundsWonAka() + ":"
							+ anzeige.getMatchroundcomp().getRoundsWonAo();
				}
				if (option == 0) {
					mitschrift.setPoints(akax, akay, aox, aoy, anzeige.getAkaPoints(), anzeige.getAoPoints());
					matchinfotext += "/" + anzeige.getAkaPoints() + ":" + anzeige.getAoPoints();
				}
			} else {
				mitschrift.setPoints(akax, akay, aox, aoy, anzeige.getAkaPoints(), anzeige.getAoPoints());
				matchinfotext += "/" + anzeige.getAkaPoints() + ":" + anzeige.getAoPoints();
			}
			
			if (AnzeigeMaster.getInstance().hasWinTypes() && this.cbwintypes.getSelectedIndex() == 0) {
				OptionWindow.optionShowWinnerWintype(
						AnzeigeResource.getResourceString("winner_text")
								+ " AO. Please select the type of Win", null, cbwintypes);
			}
			
			matchinfotext += "/" + cbwintypes.getSelectedItem() + "/";
			
			if (this.cbwintypes.getSelectedIndex() > 0) {
				int id = AnzeigeMaster.getInstance().getWintypeID(this.cbwintypes.getSelectedIndex() - 1);
				mitschrift.setWintype(akax, akay, aox, aoy, 1, id);
				this.cbwintypes.setSelectedIndex(0);
				AnzeigeMaster.getInstance().setLastwintypeselected(id);
			} else {
				AnzeigeMaster.getInstance().setLastwintypeselected(-1);
			}
			
			mitschrift.setWinner(aox, aoy, xrel, yrel);
			
			acontrol.notifyListeners(136,"");
			
			ImageUtils.saveComponentAsImageFull(panelpointview,"log/pp_wkf",anzeigesmall.getMatchid()+".jpg");
			
			acontrol.notifyListeners(134,matchinfotext);
		}

		// Tie: the text has no leading side and uses "TIE" when no type is chosen, for example
		// "/3:3/TIE/". A chosen type is recorded with side 0, and no winner mark is set.
		if (source.equals(jbwinnertie) && mitschrift != null) {
			String matchinfotext = "";
			
			if (anzeige.getMatchroundcomp().getRoundwinner().size() > 1) {
				int option = WinnerPointQuestionDialog.showWinnerPointQuestionDialog();
				
				if (option == 2) {
					mitschrift.setPoints(akax, akay, aox, aoy,
							anzeige.getMatchroundcomp().getTotalPointsAka(),
							anzeige.getMatchroundcomp().getTotalPointsAo());
					matchinfotext += "/" + anzeige.getMatchroundcomp().getTotalPointsAka() + ":"
							+ anzeige.getMatchroundcomp().getTotalPointsAo();
				}
				if (option == 1) {
					mitschrift.setPoints(akax, akay, aox, aoy,
							anzeige.getMatchroundcomp().getRoundsWonAka(),
							anzeige.getMatchroundcomp().getRoundsWonAo());
					matchinfotext += "/" + anzeige.getMatchroundcomp().getRoundsWonAka() + ":"
							+ anzeige.getMatchroundcomp().getRoundsWonAo();
				}
				if (option == 0) {
					mitschrift.setPoints(akax, akay, aox, aoy, anzeige.getAkaPoints(), anzeige.getAoPoints());
					matchinfotext += "/" + anzeige.getAkaPoints() + ":" + anzeige.getAoPoints();
				}
			} else {
				mitschrift.setPoints(akax, akay, aox, aoy, anzeige.getAkaPoints(), anzeige.getAoPoints());
				matchinfotext += "/" + anzeige.getAkaPoints() + ":" + anzeige.getAoPoints();
			}
			
			if (this.cbwintypes.getSelectedIndex() > 0) {
				matchinfotext += "/" + cbwintypes.getSelectedItem() + "/";
			} else {
				matchinfotext += "/TIE/";
			}
			
			if (this.cbwintypes.getSelectedIndex() > 0) {
				int id = AnzeigeMaster.getInstance().getWintypeID(this.cbwintypes.getSelectedIndex() - 1);
				mitschrift.setWintype(akax, akay, aox, aoy, 0, id);
				this.cbwintypes.setSelectedIndex(0);
				AnzeigeMaster.getInstance().setLastwintypeselected(id);
			} else {
				AnzeigeMaster.getInstance().setLastwintypeselected(-1);
			}
			
			acontrol.notifyListeners(154,"");
			
			ImageUtils.saveComponentAsImageFull(panelpointview,"log/pp_wkf",anzeigesmall.getMatchid()+".jpg");
			
			acontrol.notifyListeners(134,matchinfotext);
		}

		// A round is only recorded while the configured round count is above the rounds on the
		// small display. With 3 rounds and 2 recorded it is added; with 3 recorded the click does
		// nothing. The AKA and AO totals and the three point kinds of each side are read from the
		// main display and added to all three displays.
		if (source.equals(jbrwinner1) && (Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds()) > anzeigesmall.getMatchroundcomp().getRoundwinner().size())) {
			this.anzeige.getMatchroundcomp().addRound(1,
					this.anzeige.getAkaPoints(), this.anzeige.getAoPoints(),
					this.anzeige.getAkacomp().getYpoints(),
					this.anzeige.getAkacomp().getWpoints(),
					this.anzeige.getAkacomp().getIpoints(),
					this.anzeige.getAocomp().getYpoints(),
					this.anzeige.getAocomp().getWpoints(),
					this.anzeige.getAocomp().getIpoints());

			this.anzeige.getMatchroundcomp().updateRounds();

			this.anzeige2.getMatchroundcomp().addRound(1,
					this.anzeige.getAkaPoints(), this.anzeige.getAoPoints(),
					this.anzeige.getAkacomp().getYpoints(),
					this.anzeige.getAkacomp().getWpoints(),
					this.anzeige.getAkacomp().getIpoints(),
					this.anzeige.getAocomp().getYpoints(),
					this.anzeige.getAocomp().getWpoints(),
					this.anzeige.getAocomp().getIpoints());

			this.anzeige2.getMatchroundcomp().updateRounds();

			this.anzeigesmall.getMatchroundcomp().addRound(1,
					this.anzeige.getAkaPoints(), this.anzeige.getAoPoints(),
					this.anzeige.getAkacomp().getYpoints(),
					this.anzeige.getAkacomp().getWpoints(),
					this.anzeige.getAkacomp().getIpoints(),
					this.anzeige.getAocomp().getYpoints(),
					this.anzeige.getAocomp().getWpoints(),
					this.anzeige.getAocomp().getIpoints());

			this.anzeigesmall.getMatchroundcomp().updateRounds();
			
			acontrol.notifyListeners(130,"Round winner AKA");
			
			
		}
		// Round won by AO, recorded the same way with winner 2.
		if (source.equals(jbrwinner2) && (Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds()) > anzeigesmall.getMatchroundcomp().getRoundwinner().size())) {
			this.anzeige.getMatchroundcomp().addRound(2,
					this.anzeige.getAkaPoints(), this.anzeige.getAoPoints(),
					this.anzeige.getAkacomp().getYpoints(),
					this.anzeige.getAkacomp().getWpoints(),
					this.anzeige.getAkacomp().getIpoints(),
					this.anzeige.getAocomp().getYpoints(),
					this.anzeige.getAocomp().getWpoints(),
					this.anzeige.getAocomp().getIpoints());

			this.anzeige.getMatchroundcomp().updateRounds();

			this.anzeige2.getMatchroundcomp().addRound(2,
					this.anzeige2.getAkaPoints(), this.anzeige2.getAoPoints(),
					this.anzeige.getAkacomp().getYpoints(),
					this.anzeige.getAkacomp().getWpoints(),
					this.anzeige.getAkacomp().getIpoints(),
					this.anzeige.getAocomp().getYpoints(),
					this.anzeige.getAocomp().getWpoints(),
					this.anzeige.getAocomp().getIpoints());

			this.anzeige2.getMatchroundcomp().updateRounds();
			
			this.anzeigesmall.getMatchroundcomp().addRound(2,
					this.anzeige.getAkaPoints(), this.anzeige.getAoPoints(),
					this.anzeige.getAkacomp().getYpoints(),
					this.anzeige.getAkacomp().getWpoints(),
					this.anzeige.getAkacomp().getIpoints(),
					this.anzeige.getAocomp().getYpoints(),
					this.anzeige.getAocomp().getWpoints(),
					this.anzeige.getAocomp().getIpoints());

			this.anzeigesmall.getMatchroundcomp().updateRounds();
			acontrol.notifyListeners(130,"Round winner AO");
			
		}
		
		// Tied round, recorded with winner 0.
		if (source.equals(jbrwinnertie) && (Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds()) > anzeigesmall.getMatchroundcomp().getRoundwinner().size())) {
			this.anzeige.getMatchroundcomp().addRound(0,
					this.anzeige.getAkaPoints(), this.anzeige.getAoPoints(),
					this.anzeige.getAkacomp().getYpoints(),
					this.anzeige.getAkacomp().getWpoints(),
					this.anzeige.getAkacomp().getIpoints(),
					this.anzeige.getAocomp().getYpoints(),
					this.anzeige.getAocomp().getWpoints(),
					this.anzeige.getAocomp().getIpoints());

			this.anzeige.getMatchroundcomp().updateRounds();

			this.anzeige2.getMatchroundcomp().addRound(0,
					this.anzeige2.getAkaPoints(), this.anzeige2.getAoPoints(),
					this.anzeige.getAkacomp().getYpoints(),
					this.anzeige.getAkacomp().getWpoints(),
					this.anzeige.getAkacomp().getIpoints(),
					this.anzeige.getAocomp().getYpoints(),
					this.anzeige.getAocomp().getWpoints(),
					this.anzeige.getAocomp().getIpoints());

			this.anzeige2.getMatchroundcomp().updateRounds();
			
			this.anzeigesmall.getMatchroundcomp().addRound(0,
					this.anzeige.getAkaPoints(), this.anzeige.getAoPoints(),
					this.anzeige.getAkacomp().getYpoints(),
					this.anzeige.getAkacomp().getWpoints(),
					this.anzeige.getAkacomp().getIpoints(),
					this.anzeige.getAocomp().getYpoints(),
					this.anzeige.getAocomp().getWpoints(),
					this.anzeige.getAocomp().getIpoints());

			this.anzeigesmall.getMatchroundcomp().updateRounds();
			acontrol.notifyListeners(130,"Add round tie");
		}
		
		// Removes the last round on all three displays, without the round-count check.
		if (source.equals(jbremove)) {

			this.anzeige.getMatchroundcomp().removeLastRound();
			this.anzeige.getMatchroundcomp().updateRounds();

			this.anzeige2.getMatchroundcomp().removeLastRound();
			this.anzeige2.getMatchroundcomp().updateRounds();

			this.anzeigesmall.getMatchroundcomp().removeLastRound();
			this.anzeigesmall.getMatchroundcomp().updateRounds();
			acontrol.notifyListeners(131,"Remove last round");
		}
		
		// New round after confirmation, while rounds remain: the time comes from the field, then
		// 128 (which also clears the penalty boxes) and 41. The VR counters carry over; only the
		// quota check runs again.
		if (source.equals(jbrnew) && (Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds()) > anzeigesmall.getMatchroundcomp().getRoundwinner().size())) {
			if (OptionWindow.optionShow(AnzeigeResource.getResourceString(
					"reset.change.question"), this) == JOptionPane.YES_OPTION) {
				if (!tfsec.getText().trim().equals("")) {
					try {
						seconds = Integer.parseInt(tfsec.getText().trim());
					} catch (Exception e) {
						seconds = MatchtimeHelper.DEFAULT_MATCHTIME;
					}
				}
				acontrol.notifyListeners(2,"" + seconds);
				acontrol.notifyListeners(128,"");
				acontrol.notifyListeners(41,"");
				
				checkVRQuota();
			}
			
		}
		
		// Hiding shrinks the grid to the clock side and the small display; showing brings all four
		// parts back. psettings11's visibility is switched along with it, since it is the flag,
		// and the choice is saved.
		if (source.equals(expandHide)) {
			if (psettings11.isVisible()) {
				expandHide.setIcon(new ImageIcon(
						"images/application_side_expand.png"));
				panelmain.removeAll();
				panelmain.setLayout(new GridLayout(1, 2));
				panelmain.add(panel);
				panelmain.add(scpanzeigesmall);
				psettings11.setVisible(false);
				hideControlPanel();
				panelmain.validate();
				AnzeigePropertiesHelper.setHideoptions("true");
				AnzeigePropertiesHelper.saveAnzeigeProps();
			} else {
				expandHide.setIcon(new ImageIcon(
						"images/application_side_contract.png"));
				panelmain.removeAll();
				panelmain.setLayout(new GridLayout(2, 2));
				panelmain.add(panel);
				panelmain.add(scpanzeigesmall);
				panelmain.add(scpsettings1);
				panelmain.add(psettingsmain);
				psettings11.setVisible(true);
				expandControlPanel();
				panelmain.validate();
				AnzeigePropertiesHelper.setHideoptions("false");
				AnzeigePropertiesHelper.saveAnzeigeProps();
			}
		}
		
		// Sends 42, which update answers by playing the configured warning sound.
		if (source.equals(bsoundtest)) {
			acontrol.notifyListeners(42,"");
		}
		
		// Also reached from a menu item with the same text. Both large displays move to their
		// devices, all six score parts reload their background images and the flags are hidden.
		if (source.equals(bautoadjustgd) || cmd.equals(AnzeigeResource.getResourceString("general.autoadjust"))){
			getAnzeigeMain().updateDisplayGraphicDevice();
			getAnzeigeMain2().updateDisplayGraphicDevice();
			anzeige.getAkacomp().setScoreBackgroundImages();
			anzeige2.getAkacomp().setScoreBackgroundImages();
			anzeigesmall.getAkacomp().setScoreBackgroundImages();
			anzeige.getAocomp().setScoreBackgroundImages();
			anzeige2.getAocomp().setScoreBackgroundImages();
			anzeigesmall.getAocomp().setScoreBackgroundImages();
			
			AnzeigeMaster.getInstance().hideAKAFLAGS();
			AnzeigeMaster.getInstance().hideAOFLAGS();
		}
		
		if (cmd.equals("logo")) {
			new SettingsLogo(acontrol);
		}
		
		// An empty message opens the VR without preset points.
		if (source.equals(bprotestaka)) {
			showVRAKA("");
		}
		if (source.equals(bprotestao)){
			showVRAO("");
		}
				
		// Event 146 is sent first. The red senshu picture only shows if AKA's component, read
		// after that, reports no senshu.
		if (source.equals(bakasenshu)) {
			acontrol.notifyListeners(146,"");
			if(!anzeige.getAkacomp().isSenshu()) {
				AnimationPanel.showAnimation("images/senshu_red_screen.jpg", 25, null,0, true);
				if (hasAnzeige2()) {
					AnimationPanel.showAnimation("images/senshu_red_screen.jpg", 25, AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2(),0, true);
				}
			}
		}
		
		if (source.equals(baosenshu)) {
			acontrol.notifyListeners(147,"");
			
			if(!anzeige.getAocomp().isSenshu()) {
				AnimationPanel.showAnimation("images/senshu_blue_screen.jpg", 25, null,0, true);
				if (hasAnzeige2()) {
					AnimationPanel.showAnimation("images/senshu_blue_screen.jpg", 25, AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2(),0, true);
				}
			}
		}
	}
		

	
	/**
	 * Shows the AKA VR on a SwingWorker thread. Only after showAKAVR has returned does done(), on
	 * the event thread, start a second worker that sets the preset points on the AKA protest clock
	 * panel taken from AnzeigeMaster.
	 */
	public void showVRAKA(final String message) {
		
		new SwingWorker() {

			@Override
			protected String doInBackground() {
				AnzeigeMaster.getInstance().showAKAVR(acontrol);
				return "";
			}

			@Override
			protected void done() {
				
				if(!message.equals("")) {
					
					new SwingWorker() {

						@Override
						protected String doInBackground() {
							try {
								// Only "1", "2" and "3" set points. Any other non-empty text does
								// nothing; an exception is printed.
								if(message.equals("1")) {
									getPcpaka().setPoints(1);
								}
								if(message.equals("2")) {
									getPcpaka().setPoints(2);
								}
								if(message.equals("3")) {
									getPcpaka().setPoints(3);
								}
							}catch(Exception e) {
								e.printStackTrace();
							}
							return "";
						}

						@Override
						protected void done() {
						}
						
					}.execute();
				}
			}
			
		}.execute();
	}
	
	/**
	 * AO counterpart of showVRAKA, using showAOVR and the AO protest clock panel.
	 */
	public void showVRAO(final String message) {
		
		new SwingWorker() {

			@Override
			protected String doInBackground() {
				AnzeigeMaster.getInstance().showAOVR(acontrol);
				return "";
			}

			@Override
			protected void done() {
				
				if(!message.equals("")) {
					
					new SwingWorker() {

						@Override
						protected String doInBackground() {
							try {
								if(message.equals("1")) {
									getPcpao().setPoints(1);
								}
								if(message.equals("2")) {
									getPcpao().setPoints(2);
								}
								if(message.equals("3")) {
									getPcpao().setPoints(3);
								}
							}catch(Exception e) {
								e.printStackTrace();
							}
							return "";
						}

						@Override
						protected void done() {
						}
						
					}.execute();
				}
			}
			
		}.execute();

	}
	
	
	
	/**
	 * The height becomes half plus HIDE_ADD_DIFF, keeping the same top-left corner, so 740 gives
	 * 420. Integer halving drops a pixel, so 741 also gives 420. The frame is maximised
	 * afterwards.
	 */
	private void hideControlPanel() {
		Point locpoint =  getLocation();
		setSize(getWidth(), getHeight()/2 + HIDE_ADD_DIFF);
		setLocation(locpoint);
		
		setExtendedState(JFrame.MAXIMIZED_BOTH);
	}
	
	/**
	 * Reverses hideControlPanel: 420 gives (420-50)*2 = 740. The look and feel is applied again
	 * for the settings parts that were added back.
	 */
	private void expandControlPanel() {
		Point locpoint =  getLocation();

		setSize(getWidth(), (getHeight()-HIDE_ADD_DIFF)*2);
		setLocation(locpoint);
		
		initLookAndFeel();
	
		setExtendedState(JFrame.MAXIMIZED_BOTH);
	}
	
	
	/**
	 * Puts bstart alone in the slot. revalidate and repaint are needed because the panel's
	 * children changed after layout.
	 */
	private void showStartClockButton() {
		pclockstartstop.removeAll();
		pclockstartstop.add(bstart);
		pclockstartstop.revalidate();
		bstart.repaint();
		pclockstartstop.repaint();
	}
	
	private void showStopClockButton() {
		pclockstartstop.removeAll();
		pclockstartstop.add(bstop);
		pclockstartstop.revalidate();
		bstop.repaint();
		pclockstartstop.repaint();
	}

	/**
	 * A combo box fires one event for the deselected item and one for the new item, so this runs
	 * twice per change, and both runs set the same state. Any source other than cbtextoption
	 * refreshes both nations.
	 */
	@Override
	public void itemStateChanged(ItemEvent event)
	{
		Object source = event.getSource();
		if (source.equals(cbtextoption))
		{
			if (cbtextoption.getSelectedIndex()==0)
			{
			   AnzeigePropertiesHelper.setPpfixedtext("false");
			}
			else
			{
			   AnzeigePropertiesHelper.setPpfixedtext("true");
	 	    }
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		else
		{
			// Index 0 is the blank nation, so that side's text is cleared instead of a flag being
			// set.
			if (cbnation.getSelectedIndex()>0)
			{
				anzeige.setFlagAka(MainConstants.NATIONSKURZ[cbnation.getSelectedIndex()-1]);
				anzeige2.setFlagAka(MainConstants.NATIONSKURZ[cbnation.getSelectedIndex()-1]);
				anzeigesmall.setFlagAka(MainConstants.NATIONSKURZ[cbnation.getSelectedIndex()-1]);
			}
			else
			{
				anzeige.setAkaText("");
				anzeige2.setAkaText("");
				anzeigesmall.setAkaText("");
			}
	
			if (cbnation2.getSelectedIndex()>0)
			{
				anzeige.setFlagAo(MainConstants.NATIONSKURZ[cbnation2.getSelectedIndex()-1]);
				anzeige2.setFlagAo(MainConstants.NATIONSKURZ[cbnation2.getSelectedIndex()-1]);
				anzeigesmall.setFlagAo(MainConstants.NATIONSKURZ[cbnation2.getSelectedIndex()-1]);
			}
			else
			{
				anzeige.setAoText("");
				anzeige2.setAoText("");
				anzeigesmall.setAoText("");
			}
		}
	}
	
	/**
	 * Sets the flags only for a side whose main-display label has no icon yet; all three displays
	 * get the same code.
	 */
	public void updateSelectedCountries()
	{
	   if (cbnation.getSelectedIndex()>0&&anzeige.getAka().getIcon()==null)
	   {
	      anzeige.setFlagAka(MainConstants.NATIONSKURZ[cbnation.getSelectedIndex()-1]);
	      anzeige2.setFlagAka(MainConstants.NATIONSKURZ[cbnation.getSelectedIndex()-1]);
	      anzeigesmall.setFlagAka(MainConstants.NATIONSKURZ[cbnation.getSelectedIndex()-1]);
	   }
	   if (cbnation2.getSelectedIndex()>0&&anzeige.getAo().getIcon()==null)
	   {
	      anzeige.setFlagAo(MainConstants.NATIONSKURZ[cbnation2.getSelectedIndex()-1]);
	      anzeige2.setFlagAo(MainConstants.NATIONSKURZ[cbnation2.getSelectedIndex()-1]);
	      anzeigesmall.setFlagAo(MainConstants.NATIONSKURZ[cbnation2.getSelectedIndex()-1]);
	   }
	}

	/**
	 * Stores the draw record and positions for the winner buttons. It enables them only when the
	 * record exists and none of the six numbers is 0: (120, 40, 120, 80, 800, 600) enables them,
	 * and any 0 disables them.
	 */
	public void updateWriteModePosition(IDrawRecord mitschrift, int x1,int y1, int x2,int y2, int normalwidth,int normalheight)
	{
		this.mitschrift=mitschrift;
		this.akax=x1;
		this.akay=y1;
		this.aox=x2;
		this.aoy=y2;
		this.xrel=normalwidth;
		this.yrel=normalheight;
		if (this.mitschrift!=null&&x1!=0&&y1!=0&&x2!=0&&y2!=0&&xrel!=0&&yrel!=0)
		{
			jbwinner1.setEnabled(true);
			jbwinner2.setEnabled(true);
			jbwinnertie.setEnabled(true);
		}
		else
		{
			jbwinner1.setEnabled(false);
			jbwinner2.setEnabled(false);
			jbwinnertie.setEnabled(false);
		}
	}
	
	public void disableWinnerButtons()
	{
	   jbwinner1.setEnabled(false);
	   jbwinner2.setEnabled(false);
	   jbwinnertie.setEnabled(false);
	}
	
	/**
	 * AnzeigeMaster must exist first, since the panel's constructor uses its instance; -1 lets the
	 * panel find the display mode.
	 */
	public static void main(String[] args)
	{
		new AnzeigeMaster(false);
		new AnzeigeControlPanel(false,-1);
		
		System.out.println("Check for SOFTWARE updates...");
		new Thread(new VersionCheckerTask()).start();
		
		new SETLicenseInformationScreen(null);
	}
	
	/**
	 * Saves the match time and shows it as read back from the properties. seconds is only updated
	 * by the next reset or rebuild.
	 */
	public void setMatchtime(String matchtime)
	{
		AnzeigePropertiesHelper.setMatchtime(matchtime);
		AnzeigePropertiesHelper.saveAnzeigeProps();
		tfsec.setText(AnzeigePropertiesHelper.getMatchtime());
	}

	/**
	 * The property is saved before parsing, so a non-number is stored while the combo keeps its
	 * selection.
	 */
	public void setRounds(String rounds)
	{
		try
		{
		  AnzeigePropertiesHelper.setPpnumberofrounds(rounds);
		  AnzeigePropertiesHelper.saveAnzeigeProps();
		  cbnorounds.setSelectedItem(Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds()));
		}
		catch (NumberFormatException ex)
		{	
		}
	}

	/**
	 * True once AKA's -Ippon button no longer sits in paka's cell 1, that is, after an odd number
	 * of mirrors. The colours are compared by reference.
	 */
	public boolean isAkaRightSide()
	{
		if (paka.getComponent(1).getForeground()==MainConstants.AKA_COLOR)
			return false;
		else
			return true;
	}

	/**
	 * Adds a blank item first, then each win type in the map's key order. actionPerformed relies
	 * on item n matching getWintypeID(n-1).
	 */
	private void addWinTypes()
	{
		Iterator<Integer> it=AnzeigeMaster.getInstance().getWintypes().keySet().iterator();
		cbwintypes.addItem("");
		while (it.hasNext())
		{
			int key=it.next();
			cbwintypes.addItem(AnzeigeMaster.getInstance().getWintypes().get(key));
		}
	}

	public ProtestClockPanel getPcpaka()
	{
		return AnzeigeMaster.getInstance().getPcpakavr();
	}
	
    public ProtestClockPanel getPcpao()
    {
      return AnzeigeMaster.getInstance().getPcpaovr();
    }
	
	/**
	 * Only acts when embedded. Each non-null map gives a blank item and then its names in key
	 * order, with the ids kept at the same positions in vtm1 or vtm2: ids 7 and 9 give items
	 * blank, name7, name9 and vtm1 [7, 9]. A null map leaves that combo empty.
	 */
	public void setTeamMembers(HashMap<Integer, String> vtm1_name, HashMap<Integer, String> vtm2_name)
	{
	   if (embedded)
	   {
	      cbtm1.removeAllItems();
	      cbtm2.removeAllItems();
	      
	      vtm1.clear();
	      vtm2.clear();
	
	      if (vtm1_name!=null)
	      {
	         cbtm1.addItem("");
	         Iterator<Integer> it=vtm1_name.keySet().iterator();
	         while (it.hasNext())
	         {
	            int id=it.next();
	            cbtm1.addItem(vtm1_name.get(id));
	            vtm1.add(id);
	         }   
	      }
	      if (vtm2_name!=null)
	      {
	         cbtm2.addItem("");
            Iterator<Integer> it=vtm2_name.keySet().iterator();
            while (it.hasNext())
            {
               int id=it.next();
               cbtm2.addItem(vtm2_name.get(id));
               vtm2.add(id);
            }
	      }
	   }
	}
	
    /**
     * Id of the selected member: item n gives vtm1[n-1], so selecting item 2 in the example above
     * returns 9. No selection, the blank item, standalone use or any exception gives 0.
     */
    public int getTeamMember1()
    {
      try
      {
         if (embedded&&cbtm1.getItemCount()>1&&cbtm1.getSelectedIndex()>0)
         {
            return vtm1.get(cbtm1.getSelectedIndex()-1);
         }
         else
            return 0;
      }
      catch (Exception e)
      {
         return 0;
      }
    }
    
    /**
     * Name of the selected member under the same rules, or an empty string when there is none.
     */
    public String getTeamMember1Name()
    {
      try
      {
         if (embedded&&cbtm1.getItemCount()>1&&cbtm1.getSelectedIndex()>0)
         {
            return cbtm1.getSelectedItem().toString();
         }
         else
            return "";
      }
      catch (Exception e)
      {
         return "";
      }
    }
    
    public int getTeamMember2()
    {
      try
      {
         if (embedded&&cbtm2.getItemCount()>1&&cbtm2.getSelectedIndex()>0)
         {
            return vtm2.get(cbtm2.getSelectedIndex()-1);
         }
         else
            return 0;
      }
      catch (Exception e)
      {
         return 0;
      }
    }
    
    public String getTeamMember2Name()
    {
      try
      {
         if (embedded&&cbtm2.getItemCount()>1&&cbtm2.getSelectedIndex()>0)
         {
            return cbtm2.getSelectedItem().toString();
         }
         else
            return "";
      }
      catch (Exception e)
      {
         return "";
      }
    }
    
    /**
     * True when either side has a member beyond the blank item.
     */
    public boolean hasTeamMembers()
    {
       if (cbtm1.getItemCount()>1||cbtm2.getItemCount()>1)
          return true;
       else
          return false;
    }
    
    public boolean hasTeamMembers1()
    {
       if (cbtm1.getItemCount()>1)
          return true;
       else
          return false;
    }
    
    public boolean hasTeamMembers2()
    {
       if (cbtm2.getItemCount()>1)
           return true;
        else
          return false;
    }
    
	public JCheckBox getCb_c1_c()
	{
		return cb_c1_c;
	}
	
	public JCheckBox getCb_c1_k()
	{
		return cb_c1_k;
	}
	
	public JCheckBox getCb_c1_hc()
	{
		return cb_c1_hc;
	}
	
	public JCheckBox getCb_c1_h()
	{
		return cb_c1_h;
	}

	public JCheckBox getCb_c2_c()
	{
		return cb_c2_c;
	}
	
	public JCheckBox getCb_c2_k()
	{
		return cb_c2_k;
	}
	
	public JCheckBox getCb_c2_hc()
	{
		return cb_c2_hc;
	}
	
	public JCheckBox getCb_c2_h()
	{
		return cb_c2_h;
	}
	
	
	public JCheckBox getCb_c1_c_ao()
	{
		return cb_c1_c_ao;
	}
	
	public JCheckBox getCb_c1_k_ao()
	{
		return cb_c1_k_ao;
	}
	
	public JCheckBox getCb_c1_hc_ao()
	{
		return cb_c1_hc_ao;
	}
	
	public JCheckBox getCb_c1_h_ao()
	{
		return cb_c1_h_ao;
	}

	public JCheckBox getCb_c2_c_ao()
	{
		return cb_c2_c_ao;
	}
	
	public JCheckBox getCb_c2_k_ao()
	{
		return cb_c2_k_ao;
	}
	
	public JCheckBox getCb_c2_hc_ao()
	{
		return cb_c2_hc_ao;
	}
	
	public JCheckBox getCb_c2_h_ao()
	{
		return cb_c2_h_ao;
	}

	public MainMenuAnzeige getMainmenu()
	{
		return mainmenu;
	}
	
	public JCheckBox getCb_c1_2_c1()
	{
		return cb_c1_2_c1;
	}
	
	public JCheckBox getCb_c1_2_c2()
	{
		return cb_c1_2_c2;
	}
	
	public JCheckBox getCb_c1_2_c3()
	{
		return cb_c1_2_c3;
	}
	
	public JCheckBox getCb_c1_2_hc()
	{
		return cb_c1_2_hc;
	}
	
	public JCheckBox getCb_c1_2_h()
	{
		return cb_c1_2_h;
	}
	
	public JCheckBox getCb_c1_2_c1_ao()
	{
		return cb_c1_2_c1_ao;
	}
	
	public JCheckBox getCb_c1_2_c2_ao()
	{
		return cb_c1_2_c2_ao;
	}
	
	public JCheckBox getCb_c1_2_c3_ao()
	{
		return cb_c1_2_c3_ao;
	}
	
	public JCheckBox getCb_c1_2_hc_ao()
	{
		return cb_c1_2_hc_ao;
	}
	
	public JCheckBox getCb_c1_2_h_ao()
	{
		return cb_c1_2_h_ao;
	}
	
	public boolean isHantei()
	{
		// while the hantei is shown, the button carries only the loading icon and no text
		if (bhantei.getText().equals(""))
			return true;
		else
			return false;
	}
	
	/**
	 * Only acts while the clock is stopped and the button shows "HT". The hantei is placed 600
	 * pixels left of and 250 above each large display's centre, so a display at (0, 0) of
	 * 1920x1080 gives (360, 290). Event 190 is sent afterwards.
	 */
	public void startHantei()
	{
		if (!AnzeigeMaster.getInstance().getAnzeige().getClock().isRunningTrue()&&bhantei.getText().equals("HT"))
		{
			bhantei.setIcon(new ImageIcon("images/ajax_loading.gif"));
			bhantei.setText("");
	        AnzeigeMaster.getInstance().showHantei(anzeige.getLocation().x+(anzeige.getWidth()/2-600), anzeige.getLocation().y+(anzeige.getHeight()/2-250),
	        		anzeige2.getLocation().x+(anzeige2.getWidth()/2-600), anzeige2.getLocation().y+(anzeige2.getHeight()/2-250));
			acontrol.notifyListeners(190,"");
		}
	}
	
	/**
	 * Ends the hantei only while it is shown, restoring "HT" so that isHantei turns false.
	 */
	public void stopHantei()
	{
		if (bhantei.getText().equals(""))
		{
			bhantei.setIcon(null);
			bhantei.setText("HT");
	        AnzeigeMaster.getInstance().hideHantei();
		}
	}

	public LogComponent getLogcomp()
	{
		return logcomp;
	}
	
	/**
	 * The second display only counts while it is visible; otherwise the pictures for its device
	 * are skipped.
	 */
	public boolean hasAnzeige2()
	{
		if (anzeige2!=null&&anzeige2.isVisible())
			return true;
		else
			return false;
	}
	
	/**
	 * Shows how many VR each side has used: 2 gives "VR 2" and 0 gives "VR".
	 */
	public void updateButtonsVRQuota()
	{
	   if (vr_quota_red>0)
	   {
	      bprotestaka.setText("VR " + vr_quota_red);
	   }
	   else
	   {
	      bprotestaka.setText("VR");
	   }
	
	   if (vr_quota_blue>0)
	   {
	      bprotestao.setText("VR " + vr_quota_blue);
	   }
	   else
	   {
	      bprotestao.setText("VR");
	   }
	}
	
	/**
	 * With a blank or "0" team quota, no button is enabled or disabled and only the texts update.
	 * Otherwise a side at or over the quota gets 201 or 202, which update answers by disabling its
	 * VR button, and a side below it gets 199 or 200. With quota 2, red 2 and blue 1, the events
	 * are 201 and 200. A quota that is not a number is dropped.
	 */
	public void checkVRQuota()
	{
	   try
	   {
         if (!AnzeigePropertiesHelper.getPpwkfvrquotateam().equals("")&&!AnzeigePropertiesHelper.getPpwkfvrquotateam().equals("0"))
         {
            int quota = Integer.parseInt(AnzeigePropertiesHelper.getPpwkfvrquotateam());
            if (vr_quota_red>=quota)
            {
               acontrol.notifyListeners(201, "");
            }
            else
            {
               acontrol.notifyListeners(199, "");
            }
            if (vr_quota_blue>=quota)
            {
               acontrol.notifyListeners(202, "");
            }
            else
            {
               acontrol.notifyListeners(200, "");
            }
         }
      }
      catch (Exception e)
      {
      }
		updateButtonsVRQuota();
	}

	public boolean isEmbedded() {
		return embedded;
	}

	/**
	 * Only stores the flag; the layout that initComponents built does not change.
	 */
	public void setEmbedded(boolean embedded) {
		this.embedded = embedded;
	}
}
