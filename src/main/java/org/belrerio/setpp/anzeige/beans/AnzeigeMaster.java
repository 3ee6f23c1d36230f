/*
 * Holds the application's shared state in one instance that the rest of the program reaches
 * through getInstance. It keeps the properties from props/set.properties, license verification,
 * the language bundle, an embedded Jetty server with the scoring servlets, the registered referee
 * devices, and the score, protest and flag windows. Both constructors run the same fixed sequence:
 * set the static instance, get properties, build the license parameters, manager and content,
 * apply the language, start the server, draw a PIN and load the referees. Later steps read earlier
 * results through getInstance, so the order matters. Per-referee submissions in the red and blue
 * point maps are reduced by countScoreRed and countScoreBlue, shown through showScore, then
 * reconciled, flagged and reported to the controller.
 */
package org.belrerio.setpp.anzeige.beans;

import com.fazecast.jSerialComm.SerialPort;

import de.schlichtherle.license.CipherParam;
import de.schlichtherle.license.KeyStoreParam;
import de.schlichtherle.license.LicenseContent;
import de.schlichtherle.license.LicenseManager;
import de.schlichtherle.license.LicenseParam;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.spec.InvalidKeySpecException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.Vector;
import java.util.prefs.Preferences;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.UIManager;

import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.HandlerCollection;
import org.eclipse.jetty.servlet.ServletHandler;
import org.eclipse.jetty.util.security.Password;
import org.eclipse.jetty.webapp.WebAppContext;
import org.belrerio.setpp.anzeige.Anzeige;
import org.belrerio.setpp.anzeige.AnzeigeControlPanel;
import org.belrerio.setpp.anzeige.AnzeigeController;
import org.belrerio.setpp.anzeige.ProtestClockPanel;
import org.belrerio.setpp.anzeige.ScoreClockPanel;
import org.belrerio.setpp.anzeige.components.HanteiComponent;
import org.belrerio.setpp.anzeige.components.ProtestComponent;
import org.belrerio.setpp.anzeige.components.ScoreComponent;
import org.belrerio.setpp.anzeige.constants.MainConstants;
import org.belrerio.setpp.anzeige.matchtime.MatchtimeHelper;
import org.belrerio.setpp.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setpp.anzeige.ressource.AnzeigeResource;
import org.belrerio.setpp.anzeige.utils.AnimationPanel;
import org.belrerio.setpp.anzeige.utils.DateUtils;
import org.belrerio.setpp.anzeige.utils.FehlerFenster;
import org.belrerio.setpp.anzeige.utils.GrafikDeviceUtils;
import org.belrerio.setpp.anzeige.utils.HostName;
import org.belrerio.setpp.anzeige.utils.LicenseHelper;
import org.belrerio.setpp.anzeige.utils.Passwort;
import org.belrerio.setpp.extension.serialinterface.wbclicker.ClickerKeepAliveChecker;
import org.belrerio.setpp.extension.serialinterface.wbclicker.FadeClickerInactivePopup;
import org.belrerio.setpp.scores.TestClicker;
import org.belrerio.setpp.server.servlet.SETPPKumiteClickerScores;
import org.belrerio.setpp.server.servlet.SETPPScorelogServlet;
import org.belrerio.setpp.server.servlet.ScoringAuthServlet;
import org.belrerio.setpp.server.servlet.ScoringCheckstatusServlet;
import org.belrerio.setpp.server.servlet.ScoringServlet;
import org.belrerio.setpp.utils.messagepopup.FadeMessagePopup;

/**
 * Haupt Container der Anwendung.<br>
 * Speichert und verwaltet alle Daten des SET Point Panel.
 */
public class AnzeigeMaster
  {
		/**
		 * Static handle returned by getInstance. Each constructor overwrites it as its first step,
		 * because the init methods it then calls read their inputs through getInstance rather than
		 * this. Creating a second instance silently redirects every caller to the new one.
		 */
		private static AnzeigeMaster  		  anzmaster;
		/**
		 * Filled by loadProps in the first constructor and replaced wholesale by setAnzeigeprops
		 * in the second. It is written back to disk only when saveProps is called.
		 */
		private Properties anzeigeprops = new Properties();
		/**
		 * The anonymous parameter object built by initLicenseParam. initLicenseManager wraps it,
		 * so it must exist before the manager is created.
		 */
		private LicenseParam licenceParam;
		private LicenseManager licenseManager;
		/**
		 * Result of the last verify in initLicenseContent, or null when verification failed or the
		 * holder check rejected the license. getLicenseContent only returns it when
		 * templicensecontent is null.
		 */
		private LicenseContent licenseContent;
		/**
		 * Returned by getSubject of the LicenseParam built in initLicenseParam, so it is the
		 * subject handed to the license library.
		 */
		public static final String SUBJECT = "SET POINT PANEL";
		
		/**
		 * Static and pre-loaded with the English bundle, so resource lookups work before any
		 * language is applied. setResourceBundle and actualizeResourceBundle both write this
		 * shared field.
		 */
		private static ResourceBundle resourceBundle = ResourceBundle.getBundle("languages.english_pp");
		/**
		 * Empty until setLanguage receives a non-empty value. actualizeResourceBundle matches its
		 * exact text against the known display names.
		 */
		private String language = "";
		
		/**
		 * Keyed by id. Because a TreeMap iterates keys in ascending order, the positional lookups
		 * getWintypeID and getWintypeText treat index 0 as the smallest id.
		 */
		private TreeMap<Integer,String> wintypes = new TreeMap<>();
		/**
		 * Stays -1 until a caller stores a selection. This class never reads it for its own logic.
		 */
		private int lastwintypeselected = -1;
		private String lastlogo = "";
		
		/**
		 * Maps a round number to the value stored by setMatchtimeRound. getMatchtime adds all
		 * entries, and resetMatchtime empties the map.
		 */
		private HashMap<Integer, Integer> matchtime = new HashMap<>();
		
		private AnzeigeControlPanel acp;
		
		/**
		 * Null until startJettyServer creates one, or preset by the second constructor.
		 * stopJettyServer sets it back to null so a later start builds a fresh instance.
		 */
		private Server server;
		/**
		 * Stays -1 until generateRandomPin runs. Both constructors call generateRandomPin, so
		 * after construction it holds a drawn value.
		 */
		private int pin = -1;
		/**
		 * Registered scoring devices keyed by IMEI string, so one device has exactly one entry.
		 * saveRefereesToProps persists the whole map into a single property string.
		 */
		private TreeMap<String,ScoringAuthObject> referees = new TreeMap<>();
		/**
		 * Default port for a server this class creates. The second constructor overrides it, and
		 * every URL builder below embeds it.
		 */
		private int serverPort = 8080;
		
		/**
		 * Score submissions keyed by referee number, one entry per number. countScoreRed walks
		 * them in ascending number order, and clearRefereePointsRed empties the map.
		 */
		private TreeMap<Integer,ScoringObject> refereesPointsRed = new TreeMap<>();
		private TreeMap<Integer,ScoringObject> refereesPointsBlue = new TreeMap<>();
		
		/**
		 * Supplies the match id for the status messages and the clock whose automatic-end list
		 * gets a timestamp when a score or protest request stops the clock.
		 */
		private Anzeige anzeige;
		/**
		 * Second display. Score and protest windows place their clone panel on its left or right
		 * half, depending on its own isAkaonright.
		 */
		private Anzeige anzeigebig2;
		/**
		 * Main display whose width, height and location size every score and protest window. Its
		 * isAkaonright decides whether red uses the right half.
		 */
		private Anzeige anzeigebig;
		
		/**
		 * Red (1) and blue (2) score windows. Each is replaced on every new score for that side.
		 * Their visibility decides the layout computed by the adjustDisplay methods and the values
		 * in the status messages.
		 */
		private ScoreClockPanel pcpaka;
		private ScoreClockPanel pcpao;
		
		/**
		 * Red and blue protest-clock windows opened by showAKAVR and showAOVR. A new score for the
		 * same colour closes them.
		 */
		private ProtestClockPanel pcpakavr;
		private ProtestClockPanel pcpaovr;
		
		/**
		 * Untyped holders for athlete, club, nation and category values. Only the getters and
		 * setters below touch them.
		 */
		private Object ath1;
		private Object ath2;
		private Object club1;
		private Object club2;
		private Object nat1;
		private Object nat2;
		private Object cat;
		
		/**
		 * When non-null, getLicenseContent returns this instead of the verified content. The
		 * second constructor sets it before the license steps run.
		 */
		private LicenseContent templicensecontent;
		
		/**
		 * Created in pairs by showHantei. The code that closes, raises or lowers one always does
		 * the same to the other, so both are null or both are set.
		 */
		private HanteiComponent hanteicomponent;
		
		private HanteiComponent hanteicomponent2;
		
		/**
		 * Hantei votes per referee number for each side. Both maps are cleared whenever the hantei
		 * windows are shown or hidden.
		 */
		private TreeMap<Integer,ScoringObject> refereesPointsRedHantei = new TreeMap<>();
		private TreeMap<Integer,ScoringObject> refereesPointsBlueHantei = new TreeMap<>();
		
		/**
		 * Red flag frames: frameFlagsRed is drawn on red's external device. frameFlagsRed2 puts
		 * the no-flags image on blue's device while blue has no visible flags.
		 */
		private JFrame frameFlagsRed;
		private JFrame frameFlagsBlue;
		
		/**
		 * Red and blue placeholder frames for the opposite device. They are disposed together with
		 * their partner frame in hideAKAFLAGS and hideAOFLAGS.
		 */
		private JFrame frameFlagsRed2;
		private JFrame frameFlagsBlue2;
		
		/**
		 * At most one clicker test window. openClickerTest closes the previous one before creating
		 * the next.
		 */
		private TestClicker testclicker;
		
		/**
		 * Gates processTestScore: scores are forwarded to the test window only while this is true.
		 */
		private boolean isTestmode = false;
		
		/**
		 * The second constructor forces this to true regardless of the caller.
		 */
		private boolean isembedded = false;
		private SerialPort serialPortClicker = null;
		
		private FadeMessagePopup fadmpopgeneral;
		
		private FadeClickerInactivePopup fcip;
		
		/**
		 * The checker started by startClickerKeepAliveChecker. Starting again stops the previous
		 * one first, so this class runs at most one at a time.
		 */
		private ClickerKeepAliveChecker clickerKeepAliveChecker;
		
		/**
		 * Konstruktor, laedt die Properties aus der Datei.
		 */
		public AnzeigeMaster(boolean isembedded)
		  {
		  	// Assigned before any init call, because initLicenseManager, initLicenseContent and
		  	// the others read state through getInstance().
		  	anzmaster = this;
		  	this.isembedded = isembedded;
		  	// Properties come first so anzeigeprops is filled from disk, or defaults applied,
		  	// before the later steps run.
		  	anzmaster.loadProps();
		  	// Parameter, manager and content are built in this order: the manager wraps the
		  	// parameter, and verification needs the manager.
		  	anzmaster.initLicenseParam();
		  	anzmaster.initLicenseManager();
		  	anzmaster.initLicenseContent();
		  	anzmaster.checkLicense();
		  	anzmaster.initLanguage();
		  	//Start Local Server
		  	anzmaster.startJettyServer();
		  	//generate random PIN
		  	anzmaster.generateRandomPin();
		  	//load Referees
		  	anzmaster.loadRefereesFromProps();
		  }
		
		/**
		 * Konstruktor mit uebergebenen Properties, Server und Lizenz.
		 */
		public AnzeigeMaster(Properties anzeigeprops, Server server, int port, LicenseContent templicensecontent)
		  {
		  	// Unlike the first constructor, this one takes properties, server and port from the
		  	// caller and never reads props/set.properties.
		  	anzmaster = this;
		  	this.isembedded = true;
		  	// Storing the caller's server before startJettyServer means a server that is already
		  	// running is kept and only a message is printed. A stopped or unstarted one is
		  	// replaced by a new server on port.
		  	this.server = server;
		  	serverPort = port;
		  	// Set before initLicenseContent, so the holder check there and all later
		  	// getLicenseContent calls use this content rather than the verified one.
		  	this.templicensecontent = templicensecontent;
		  	anzmaster.setAnzeigeprops(anzeigeprops);
		  	anzmaster.initLicenseParam();
		  	anzmaster.initLicenseManager();
		  	anzmaster.initLicenseContent();
		  	anzmaster.checkLicense();
		  	anzmaster.initLanguage();
		  	//Start Local Server
		  	anzmaster.startJettyServer();
		  	//generate random PIN
		  	anzmaster.generateRandomPin();
		  	//load Referees
		  	anzmaster.loadRefereesFromProps();
		  }
		
		/**
		 * Returns the most recently constructed instance, or null if no constructor has run yet.
		 */
		public static AnzeigeMaster getInstance()
		  {
			  return anzmaster;
		  }

		public Properties getAnzeigeprops() {
			return anzeigeprops;
		  }
		
		/**
		 * The helper's language value goes through setLanguage, which ignores null or empty input
		 * and keeps the previous language and bundle.
		 */
		public void initLanguage()
        {
			setLanguage(AnzeigePropertiesHelper.getLanguage());
        }
		
		public void setAnzeigeprops(Properties anzeigeprops) {
			this.anzeigeprops = anzeigeprops;
		  }
		
		public String getLastlogo() {
			return lastlogo;
		}

		public void setLastlogo(String lastlogo) {
			this.lastlogo = lastlogo;
		}

		/**
		 * Reads props/set.properties relative to the working directory. Properties.load adds to or
		 * overwrites keys already present. On any failure, such as a missing file, the trace is
		 * printed and AnzeigePropertiesHelper.setDefaults is applied instead.
		 */
		public void loadProps()
          {
              try
                {
                  FileInputStream fis = new FileInputStream("props/set.properties");
                  this.anzeigeprops.load(fis);
                  fis.close();
                }
              catch (Exception e)
                {
            	  e.printStackTrace();
            	  AnzeigePropertiesHelper.setDefaults();
                }
          }
          
          /**
           * Creates the props directory first so the very first save succeeds, then rewrites the
           * whole file from anzeigeprops. Errors are only printed, so a failed save leaves the
           * caller unaware.
           */
          public void saveProps()
          {
              try
                {
                  new File("props").mkdirs();
                  FileOutputStream fos = new FileOutputStream("props/set.properties");
                  this.anzeigeprops.store(fos, "set main properties");
                  fos.close();
                }
              catch (Exception e)
                {
            	  e.printStackTrace();
                }
          }
          
          private void initLicenseParam()
          {
        	  licenceParam = new LicenseParam()
        	  {
        		KeyStoreParam keyStoreParam = new KeyStoreParam()
        		{
        			public InputStream getStream() throws IOException
        			{
        				String resourceName = "/keystore/publicSETCerts.store";
        			 // getClass().getResourceAsStream(resourceName) may not be null!
        				InputStream in = this.getClass().getResourceAsStream(resourceName);
        				// getResourceAsStream returns null for a missing resource. Throwing
        				// FileNotFoundException instead makes the failure surface inside the
        				// library's verify call, where initLicenseContent catches it.
        				if (in == null)
        				{
        					throw new FileNotFoundException(resourceName);
        				}
        				return in;
        			}
        			
        			public String getAlias()
        			{
        				return Passwort.deobfuscate("1y1k9zhv0ozf2u4r9pdr5wd86p8t0cyu0kh83l45");
        			}

        			public String getStorePwd()
        			{
        				return Passwort.deobfuscate("1yr84hzj1iir4arf6qs68llv4md8");
        			}

        			public String getKeyPwd()
        			{
        				return null; // can be null if no separate key password is used
        			}
        		};
        		
        		CipherParam cipherParam = new CipherParam()
        		{
        			public String getKeyPwd()
        			{
        				return Passwort.deobfuscate("1x536ppv0t2n34o98a0h7qka0r9b"); // can be null if no password based encryption is used
        			}
        		};
        		  
        		// Ties license verification to SUBJECT.
        		@Override
        		public String getSubject()
        		  {
        			return SUBJECT;
        		  }

        		@Override
        		public Preferences getPreferences()
        		  {
        			// LicenseManager keeps the installed license in this preferences node. A
        			// different path here would look for the license elsewhere.
        			return Preferences.userRoot().node("/set/pointpanelwkf2023"); // can be any node in the user preferences!
        		  }

        		@Override
        		public KeyStoreParam getKeyStoreParam()
        		  {
        			return keyStoreParam;
        		  }
        		  
        		@Override
        		public CipherParam getCipherParam()
        		  {
        			return cipherParam;
        		  }
        	  
        	  };
          }
          
          /**
           * Goes through getInstance(), so anzmaster must already be set and initLicenseParam
           * already run. Otherwise the manager is built with a null parameter.
           */
          private void initLicenseManager()
  		  {
          	licenseManager = new LicenseManager(getInstance().getLicenceParam());
  		  }
          
          public void initLicenseContent()
  		  {
            	try
            	 {
            		licenseContent = getInstance().getLicenseManager().verify();
            		// The holder check reads getLicenseContent(), which returns templicensecontent
            		// when set, so the second constructor checks the supplied content. The holder
            		// text is cut after the first '='; for example "CN=Club" gives "Club". Without
            		// '=', indexOf gives -1 and substring(0) keeps the whole text.
            		if (getInstance().getLicenseContent() != null && LicenseHelper.LBL.containsKey(Passwort.obfuscate(getInstance().getLicenseContent().getHolder().toString().substring(getInstance().getLicenseContent().getHolder().toString().indexOf("=") + 1))))
            		  {
            			LicenseHelper.deleteLicense();
            		  	// A new manager is created before the second verify, so the check runs
            		  	// against state rebuilt after deleteLicense.
            		  	getInstance().initLicenseManager();
                		licenseContent = getInstance().getLicenseManager().verify();	
            		  }
            	 }
            	catch (Exception e)
            	 {
            		licenseContent = null;
            	 }
  		  }
          
          public void checkLicense()
          {
        	  if (getInstance().getLicenseContent() == null)
        	    {
        	    }
          }

		public LicenseParam getLicenceParam() {
			return licenceParam;
		}

		public void setLicenceParam(LicenseParam licenceParam) {
			this.licenceParam = licenceParam;
		}

		public LicenseManager getLicenseManager() {
			return licenseManager;
		}

		public void setLicenseManager(LicenseManager licenseManager) {
			this.licenseManager = licenseManager;
		}

		/**
		 * templicensecontent takes precedence, so once set the verified licenseContent is never
		 * returned until it is cleared with setTemplicensecontent(null).
		 */
		public LicenseContent getLicenseContent() {
			if (templicensecontent != null)
				return templicensecontent;
			return licenseContent;
		}

		public void setLicenseContent(LicenseContent licenseContent) {
			this.licenseContent = licenseContent;
		}
		
		public String getLanguage() {
			return language;
		}

		/**
		 * Null or empty input returns early and keeps both the language and the bundle unchanged.
		 * Otherwise the bundle is swapped first, then the Swing option-pane button labels are
		 * fetched as resource strings. JOptionPane dialogs created afterwards show the new labels;
		 * dialogs already built keep theirs.
		 */
		public void setLanguage(String language) {
			if (language == null || language.equals(""))
				return;
			this.language = language;
			actualizeResourceBundle();
			
    		UIManager.put("OptionPane.cancelButtonText", AnzeigeResource.getResourceString("logon.button.cancel"));
    		
    		UIManager.put("OptionPane.noButtonText", AnzeigeResource.getResourceString("general.no"));
    		UIManager.put("OptionPane.okButtonText", AnzeigeResource.getResourceString("general.ok"));
    		UIManager.put("OptionPane.yesButtonText", AnzeigeResource.getResourceString("general.yes"));
		}

		/**
		 * Reloads only when the static bundle is null. A MissingResourceException from getBundle
		 * is caught, so callers get null rather than an exception.
		 */
		public ResourceBundle getResourceBundle() {
	    	try
	    	 {
	    		if (resourceBundle == null)
	    			actualizeResourceBundle();
	    	 }
	    	catch (MissingResourceException x)
	    	 {
	    		resourceBundle = null;
	    	 }
			return resourceBundle;
		}

		public void setResourceBundle(ResourceBundle resourceBundle) {
			AnzeigeMaster.resourceBundle = resourceBundle;
		}
		
		/**
		 * Maps the current language name to a bundle base name. Non-ASCII names are compared
		 * through their Unicode escapes, so the stored text must match exactly. A name that
		 * matches nothing leaves the previous bundle in place. A matched bundle that is absent
		 * makes getBundle throw MissingResourceException to the caller.
		 */
		private void actualizeResourceBundle()
        {
            if (getInstance().getLanguage().equals("deutsch"))
                resourceBundle = ResourceBundle.getBundle("languages.deutsch_pp");
            if (getInstance().getLanguage().equals("english"))
                resourceBundle = ResourceBundle.getBundle("languages.english_pp");
            if (getInstance().getLanguage().equals("czech"))
                resourceBundle = ResourceBundle.getBundle("languages.czech_pp");
            if (getInstance().getLanguage().equals("francais"))
                resourceBundle = ResourceBundle.getBundle("languages.francais_pp");
            if (getInstance().getLanguage().equals("francais"))
                resourceBundle = ResourceBundle.getBundle("languages.francais_pp");
            if (getInstance().getLanguage().equals("turkce"))
                resourceBundle = ResourceBundle.getBundle("languages.turkce_pp");
            if (getInstance().getLanguage().equals("magyar"))
                resourceBundle = ResourceBundle.getBundle("languages.magyar_pp");
            if (getInstance().getLanguage().equals("italiano"))
                resourceBundle = ResourceBundle.getBundle("languages.italiano_pp");
            if (getInstance().getLanguage().equals("russian"))
                resourceBundle = ResourceBundle.getBundle("languages.russian_pp");
            if (getInstance().getLanguage().equals("nederlandse"))
                resourceBundle = ResourceBundle.getBundle("languages.nederlandse_pp");
            if (getInstance().getLanguage().equals("\u4e2d\u6587"))
                resourceBundle = ResourceBundle.getBundle("languages.chinese_pp");
            if (getInstance().getLanguage().equals("\u03b5\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac"))
                resourceBundle = ResourceBundle.getBundle("languages.greek_pp");
            if (getInstance().getLanguage().equals("espanol"))
                resourceBundle = ResourceBundle.getBundle("languages.espanol_pp");
            if (getInstance().getLanguage().equals("dansk"))
                resourceBundle = ResourceBundle.getBundle("languages.danish_pp");
            if (getInstance().getLanguage().equals("portugu\u00eas"))
                resourceBundle = ResourceBundle.getBundle("languages.portuguese_pp");
            if (getInstance().getLanguage().equals("c\u0440\u043f\u0441\u043a\u0438"))
                resourceBundle = ResourceBundle.getBundle("languages.serbian_pp");
            if (getInstance().getLanguage().equals("\u0641\u0627\u0631\u0633\u06cc"))
                resourceBundle = ResourceBundle.getBundle("languages.persian_pp");
            if (getInstance().getLanguage().equals("\u0639\u0631\u0628\u0649"))
                resourceBundle = ResourceBundle.getBundle("languages.arabic_pp");
            if (getInstance().getLanguage().equals("rom\u00e2n\u0103"))
                resourceBundle = ResourceBundle.getBundle("languages.romana_pp");
        }

		public TreeMap<Integer,String> getWintypes() {
			return wintypes;
		}

		public void setWintypes(TreeMap<Integer,String> wintypes) {
			this.wintypes = wintypes;
		}
		
		/**
		 * Walks the ascending keys and returns the key at the given position, or -1 when the index
		 * is negative or at least the size. For example, with keys {2, 5, 8}, index 2 gives 8 and
		 * index 3 gives -1.
		 */
		public int getWintypeID(int index)
		{
			Iterator<Integer> it = getWintypes().keySet().iterator();
			int count = 0;
			while (it.hasNext())
			 {
				int id = it.next();
				if (count == index)
				    return id;
				count++;
			 }
			return -1;
		}
		
		/**
		 * Same positional walk as getWintypeID but returns the mapped text. An index out of range
		 * gives an empty string rather than null.
		 */
		public String getWintypeText(int index)
		{
			Iterator<Integer> it = getWintypes().keySet().iterator();
			int count = 0;
			while (it.hasNext())
			 {
				int id = it.next();
				if (count == index)
				    return getWintypes().get(id);
				count++;
			 }
			return "";
		}

		public boolean hasWinTypes()
		{
			if (getWintypes().size() > 0)
				return true;
			return false;
		}
		

		public int getLastwintypeselected() {
			return lastwintypeselected;
		}

		public void setLastwintypeselected(int lastwintypeselected) {
			this.lastwintypeselected = lastwintypeselected;
		}
		
		public void resetMatchtime()
		{
			matchtime.clear();
		}
		
		/**
		 * Stores MatchtimeHelper.getMatchtime() minus seconds for the round, replacing any earlier
		 * value for that round. For example, 180 and 45 store 135.
		 */
		public void setMatchtimeRound(int round, int seconds)
		{
			int time = MatchtimeHelper.getMatchtime() - seconds;
			matchtime.put(round, time);
		}
		
		/**
		 * Adds every stored round value. For example, {1:135, 2:180} gives 315, and an empty map
		 * gives 0.
		 */
		public int getMatchtime()
		{
			int totalmatchtime = 0;
			Iterator<Integer> it = matchtime.keySet().iterator();
			while (it.hasNext())
			 {
				int round = it.next();
				
				totalmatchtime = totalmatchtime + matchtime.get(round);
			 }
			return totalmatchtime;
		}

		public AnzeigeControlPanel getAcp() {
			return acp;
		}

		public void setAcp(AnzeigeControlPanel acp) {
			this.acp = acp;
		}

		public Anzeige getAnzeige() {
			return anzeige;
		}

		public void setAnzeige(Anzeige anzeige) {
			this.anzeige = anzeige;
		}
		
		/**
		 * Does nothing but print a message when a server is already running. Otherwise it creates
		 * a server on serverPort with five servlet paths under /ppwkf, plus static contexts for
		 * the images and js directories relative to the working directory. Any exception, such as
		 * the port being taken, is shown in a FehlerFenster. The unstarted server remains in the
		 * field, isJettyServerRunning reports false, and the next call tries again.
		 */
		public void startJettyServer()
		  {
			try
			  {
				if (!isJettyServerRunning())
			  	  {
					server = new Server(serverPort);
					ServletHandler handler = new ServletHandler();
					// This handler is replaced at the later setHandler call by the collection that
					// also contains it. Only the collection is active once started.
					server.setHandler(handler);
					
					handler.addServletWithMapping(ScoringServlet.class, "/ppwkf/scoring");
					handler.addServletWithMapping(ScoringAuthServlet.class, "/ppwkf/scoringAuth");
					handler.addServletWithMapping(ScoringCheckstatusServlet.class, "/ppwkf/scoringCheckStatus");
					handler.addServletWithMapping(SETPPKumiteClickerScores.class, "/ppwkf/kumitescoreobserver");		
					handler.addServletWithMapping(SETPPScorelogServlet.class, "/ppwkf/scorelog");
					
			    	//Static pages
					File imagefiles = new File("images");
					File jsfiles = new File("js");
		    		
					WebAppContext context = new WebAppContext();
		    		context.setResourceBase(imagefiles.getAbsolutePath());
		    		context.setContextPath("/ppwkf/images");
		    		
		    		
		    		WebAppContext context3 = new WebAppContext();
		    		context3.setResourceBase(jsfiles.getAbsolutePath());
		    		context3.setContextPath("/ppwkf/js");
		    		
		    		
		    		// Jetty's HandlerCollection passes each request to every handler in the array,
		    		// in the order given.
		    		HandlerCollection collection = new HandlerCollection();
		    		collection.setHandlers(new Handler[] {context, context3, handler});
		    		server.setHandler(collection);
					
					server.start();
			  	  }
				else
				  {
					System.out.println(this.getClass() + ": Webserver is already running! Do not start another server.");
				  }
			  }
			catch (Exception e)
			  {
				new FehlerFenster("Local Server Error: " + e.getMessage());
			  }
		  }
		
		/**
		 * True only for a non-null server whose isRunning is true. A server that failed to start
		 * counts as not running.
		 */
		public boolean isJettyServerRunning()
		  {
			if (server != null && server.isRunning()) 
				return true;
			return false; 
		  }
		
		/**
		 * After a successful stop the field is nulled, so startJettyServer builds a brand-new
		 * Server next time. If stop throws, the message is printed and the old reference stays.
		 */
		public void stopJettyServer()
		  {
			if (isJettyServerRunning())
			  {
				  try
					{
					    System.out.println("Stopping Webserver...");
						if (server.isRunning())
							server.stop();
						server = null;
					}
					catch (Exception e)
					{
						System.out.println("Error: " + e.getMessage());
					}
			  }
		  }
		
		/**
		 * URLs use serverPort as configured, not the port the server actually bound. The host part
		 * comes from HostName.getIP here and HostName.getHostname in the matching method.
		 */
		public String getServletScoringUrlIP()
		  {
			return "http://" + HostName.getIP() + ":" + serverPort + "/ppwkf/scoring"; 
		  }
		
		public String getServletScoringUrlHostname()
		  {
			return "http://" + HostName.getHostname() + ":" + serverPort + "/ppwkf/scoring"; 
		  }
		
		public String getServletScoringAuthUrlIP()
		  {
			return "http://" + HostName.getIP() + ":" + serverPort + "/ppwkf/scoringAuth"; 
		  }
		
		public String getServletScoringAuthUrlHostname()
		  {
			return "http://" + HostName.getHostname() + ":" + serverPort + "/ppwkf/scoringAuth"; 
		  }
		
		/**
		 * Appends the current time in milliseconds as pptime, so every call yields a different
		 * URL.
		 */
		public String getServletScoringCheckStatusUrlIP()
		  {
			return "http://" + HostName.getIP() + ":" + serverPort + "/ppwkf/scoringCheckStatus?pptime=" + Calendar.getInstance().getTimeInMillis(); 
		  }
		
		public String getServletScoringCheckStatusUrlHostname()
		  {
			return "http://" + HostName.getHostname() + ":" + serverPort + "/ppwkf/scoringCheckStatus?pptime=" + Calendar.getInstance().getTimeInMillis(); 
		  }
		
		/**
		 * Replaces the stored PIN with a new SecureRandom draw and returns it. Any previously
		 * handed-out PIN no longer matches getPin.
		 */
		public int generateRandomPin()
		  {
			pin = new SecureRandom().nextInt(9999) + 1000;
			return pin;
		  }

		public int getPin() {
			return pin;
		  }

		public void setPin(int pin) {
			this.pin = pin;
		  }

		public TreeMap<String, ScoringAuthObject> getReferees()
		  {
			return referees;
		  }

		public void setReferees(TreeMap<String, ScoringAuthObject> referees)
		  {
			this.referees = referees;
		  }
		
		/**
		 * Scans every registered device and returns true if any device marked assigned carries
		 * this referee number. Unassigned devices with the same number do not count.
		 */
		public boolean hasAssignedReferee(String refnr)
		  {
			Iterator<String> refs = referees.keySet().iterator();
			while (refs.hasNext())
			 {
				String imei = refs.next();
				if (referees.get(imei).isIsassigned() && referees.get(imei).getRefnr().equals(refnr))
				    return true;
			 }
			return false;
		  }
		
		/**
		 * Returns the referee numbers in ascending IMEI order. Two devices registered with the
		 * same number produce duplicates.
		 */
		public ArrayList<String> getRefereeNumbers()
		  {
			ArrayList<String> refnumbers = new ArrayList<>();
			Iterator<String> refs = referees.keySet().iterator();
			while (refs.hasNext())
			 {
				String imei = refs.next();
				refnumbers.add(referees.get(imei).getRefnr());
			 }
			return refnumbers;
		  }
		
		/**
		 * Matches the device and number whether or not the device is assigned.
		 * hasAssignedImeiReferee additionally requires the assigned flag.
		 */
		public boolean hasImeiReferee(String imei, String refnr)
		  {
			if (referees.containsKey(imei) && referees.get(imei).getRefnr().equals(refnr))
				return true;
			return false;
		  }
		
		public boolean hasAssignedImeiReferee(String imei, String refnr)
		  {
			if (referees.containsKey(imei) && referees.get(imei).isIsassigned() && referees.get(imei).getRefnr().equals(refnr))
				return true;
			return false;
		  }

		/**
		 * Replaces any entry with the same IMEI, then rewrites the persisted list immediately, so
		 * the properties file always mirrors the map after this call.
		 */
		public void addReferee(ScoringAuthObject sao)
		  {
			referees.put(sao.getImei(), sao);
			saveRefereesToProps();
		  }
		
		/**
		 * Removing an IMEI that is not registered still triggers a full save.
		 */
		public void removeReferee(String imei)
		  {
			referees.remove(imei);
			saveRefereesToProps();
		  }
		
		/**
		 * Parses "imei,refnr,true;imei2,refnr2,false" into entries. For example,
		 * "A1,1,true;B2,3,false" adds A1 as referee 1 assigned and B2 as referee 3 unassigned.
		 * Only the exact text "true" marks a device assigned. An entry with fewer than three
		 * fields throws inside the loop: earlier entries stay, later ones are skipped.
		 */
		public void loadRefereesFromProps()
		  {
			if (!AnzeigePropertiesHelper.getPpsetscoringappdevice().trim().equals(""))
			  {
				try
			  	  {
					String[] refprops = AnzeigePropertiesHelper.getPpsetscoringappdevice().split(";");
					for (int i=0;i<refprops.length;i++)
					 {
						String[] refprop = refprops[i].split(",");
						ScoringAuthObject sao = new ScoringAuthObject();
						sao.setImei(refprop[0]);
						sao.setRefnr(refprop[1]);
						if (refprop[2].equals("true"))
							sao.setIsassigned(true);
						else
							sao.setIsassigned(false);
						referees.put(sao.getImei(), sao);
					 }
			  	  }
				catch (Exception e)
				  {
				    e.printStackTrace();  
				  }
			  }
		  }
		
		/**
		 * Writes the map back in the same comma and semicolon format, in ascending IMEI order. An
		 * empty map stores an empty string. The round trip through loadRefereesFromProps holds
		 * only while IMEIs and numbers contain no ',' or ';'.
		 */
		public void saveRefereesToProps()
		  {
			String refprops = "";
			Iterator<String> refs = referees.keySet().iterator();
			int count = 0;
			while (refs.hasNext())
			 {
				String imei = refs.next();
				ScoringAuthObject sao = referees.get(imei);
				if (count > 0)
					refprops += ";";
				refprops += sao.getImei() + "," + sao.getRefnr() + "," + sao.isIsassigned();
				count++;
			 }
			AnzeigePropertiesHelper.setPpsetscoringappdevice(refprops);
			AnzeigePropertiesHelper.saveAnzeigeProps();
		  }
		
		public void printRefereesList()
		  {
			System.out.println("Referees APP Device List: " + referees.size());
			System.out.println("------------------------------------------");
			Iterator<String> refs = referees.keySet().iterator();
			while (refs.hasNext())
			 {
				String imei = refs.next();
				System.out.println("IMEI: " + imei + " RefereeNr: " + referees.get(imei).getRefnr() + " IsAssigned: " + referees.get(imei).isIsassigned());
			 }
			System.out.println("------------------------------------------");
		  }

		public TreeMap<Integer, ScoringObject> getRefereesPointsRed() {
			return refereesPointsRed;
		  }

		public void setRefereesPointsRed(TreeMap<Integer, ScoringObject> refereesPointsRed) {
			this.refereesPointsRed = refereesPointsRed;
		  }

		public TreeMap<Integer, ScoringObject> getRefereesPointsBlue() {
			return refereesPointsBlue;
		  }

		public void setRefereesPointsBlue(TreeMap<Integer, ScoringObject> refereesPointsBlue) {
			this.refereesPointsBlue = refereesPointsBlue;
		  }
		
		/**
		 * Counts only red entries whose timestamp parses and whose age is below the allowed
		 * difference. With fewer than two such referees it returns an empty Vector. Otherwise the
		 * Vector holds the chosen value (1 to 3), the referee count and the list of those referee
		 * numbers. The sum built while scanning is only printed; the returned value comes from the
		 * vote tally below.
		 */
		public synchronized Vector<Object> countScoreRed()
		  {
			int score = 0;
			
			int refcount = 0;
			Vector<Object> vec = new Vector<>();
			Vector<Integer> scores = new Vector<>();

			ArrayList<Integer> refswithscores = new ArrayList<>();
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
			Date aktdate = new Date();
			
			System.out.println("Check Score Red");
			System.out.println("------------------------------------------");
			Iterator<Integer> refs = refereesPointsRed.keySet().iterator();
			while (refs.hasNext())
			 {
				int ref = refs.next();
				// An entry whose scorer text is not exactly "RED" is ignored, even though it sits
				// in the red map.
				if (refereesPointsRed.get(ref).getScorer().equals("RED"))
				  {
					try
					  {
						// Timestamps must match yyyy-MM-dd HH:mm:ss:SSS. A ParseException is
						// swallowed below, so that referee simply does not count.
						Date daterequest = sdf.parse(refereesPointsRed.get(ref).getGenerated());
						
						System.out.println("RefereeNr: " + ref + " Score Red: " + refereesPointsRed.get(ref).getScoreValue() + " " + refereesPointsRed.get(ref).getGenerated());
						
						// Age in milliseconds between now and the submission time. A timestamp in
						// the future gives a negative age, which always passes the check below.
						long ms = aktdate.getTime() - daterequest.getTime();
				    	
				    	// MainConstants.MAX_TIME_DIFF applies unless the property holds text that
				    	// parses as a long. Non-numeric text falls back silently.
				    	long maxtime = MainConstants.MAX_TIME_DIFF;
				    	if (!AnzeigePropertiesHelper.getPpwkfscoremaxtimedifference().equals(""))
				    	  {
				    		try
				    		  {
				    		    maxtime = Long.parseLong(AnzeigePropertiesHelper.getPpwkfscoremaxtimedifference());
				    		  }
				    		catch (NumberFormatException e) { }
				    	  }
				    	
				    	// Strict comparison: a submission exactly maxtime old is excluded.
				    	if (ms < maxtime)
				    	  {
				    		score = score + (int)refereesPointsRed.get(ref).getScoreValue();
				    		refcount++;
				    		scores.add((int)refereesPointsRed.get(ref).getScoreValue());

				    		refswithscores.add(ref);
				    	  }
					  }
					catch (ParseException e) { }
				  }
			 }
			System.out.println("Total score: " + score);
			// At least two fresh referees are needed. A single red vote returns an empty Vector
			// even though it was printed.
			if (refcount >= 2)
			  {
				int threescore = 0;
				int twoscore = 0;
				int onescore = 0;
				for (int i=0;i<scores.size();i++)
				 {
					if (scores.get(i) == 1)
						onescore++;
					if (scores.get(i) == 2)
						twoscore++;
					if (scores.get(i) == 3)
						threescore++;
				 }
				
				int value = 0;
				
				// With "true", ties go to the higher value. For example, scores [1, 3] give 3
				// because threescore 1 is at least onescore 1. Scores [2, 2, 3] give 2 because
				// threescore 1 is below twoscore 2.
				if (AnzeigePropertiesHelper.getPpwkfscorecounthighest().equals("true"))
				  {
					if (threescore > 0 && threescore >= twoscore && threescore >= onescore)
					  {
						value = 3;
					  }
					else
					if (twoscore > 0 && twoscore >= onescore)
					  {
						value = 2;
					  }
					else
					  {
						value = 1;
					  }
				  }
				else
				  {
					// Any other setting needs a strict majority, so ties fall through to a lower
					// value. For example, [1, 3] gives 1, and [2, 3] gives 1 because neither count
					// exceeds the other.
					if (threescore > 0 && threescore > twoscore && threescore > onescore)
					  {
						value = 3;
					  }
					else
					if (twoscore > 0 && twoscore > onescore)
					  {
						value = 2;
					  }
					else
					  {
						value = 1;
					  }
				  }
				
				//max 3
				if (value > 0)
				  {
					score = value;
				  }
				else if (onescore > 0)
			    {
					score = 1;
				}
				else if (twoscore > 0)
			    {
					score = 2;
			    }
				else if (threescore > 0)
			    {
					score = 3;
			    }
				// Callers read element 0 as the value, element 1 as the count and element 2 as the
				// referee list. The order must not change.
				vec.add(score);
				vec.add(refcount);
				vec.add(refswithscores);
			  }
			else
			  {
				score = 0;
			  }
			System.out.println("Total score RED: " + score  + " Refs: " + refswithscores.toString());
			System.out.println("------------------------------------------");
			// An empty Vector means no score: callers must check its size before reading elements.
			return vec;
		  }
		
		/**
		 * Mirror of countScoreRed for the blue map. It counts only entries whose scorer is exactly
		 * "BLUE", with the same timestamp format, age limit, two-referee minimum and tie rules,
		 * and the same three-element result or empty Vector.
		 */
		public synchronized Vector<Object> countScoreBlue()
		  {
			int score = 0;
			
			int refcount = 0;
			Vector<Object> vec = new Vector<>();
			Vector<Integer> scores = new Vector<>();

			ArrayList<Integer> refswithscores = new ArrayList<>();
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
			Date aktdate = new Date();
			
			System.out.println("Check Score Blue");
			System.out.println("------------------------------------------");
			Iterator<Integer> refs = refereesPointsBlue.keySet().iterator();
			while (refs.hasNext())
			 {
				int ref = refs.next();
				// Entries not marked "BLUE" are skipped even though they sit in the blue map.
				if (refereesPointsBlue.get(ref).getScorer().equals("BLUE"))
				  {
					try
					  {
						Date daterequest = sdf.parse(refereesPointsBlue.get(ref).getGenerated());
						
						System.out.println("RefereeNr: " + ref + " Score Blue: " + refereesPointsBlue.get(ref).getScoreValue() + " " + refereesPointsBlue.get(ref).getGenerated());
						
						long ms = aktdate.getTime() - daterequest.getTime();
						
						long maxtime = MainConstants.MAX_TIME_DIFF;
				    	if (!AnzeigePropertiesHelper.getPpwkfscoremaxtimedifference().equals(""))
				    	  {
				    		try
				    		  {
				    		    maxtime = Long.parseLong(AnzeigePropertiesHelper.getPpwkfscoremaxtimedifference());
				    		  }
				    		catch (NumberFormatException e) {}
				    	  }
				    	
				    	if (ms < maxtime)
				    	  {
				    		score = score + (int)refereesPointsBlue.get(ref).getScoreValue();
				    		refcount++;
				    		scores.add((int)refereesPointsBlue.get(ref).getScoreValue());

				    		refswithscores.add(ref);
				    	  }
					  }
					catch (ParseException e) { }
				  }
			 }
			
			System.out.println("Total score: " + score);
			// Same two-referee minimum as red. One fresh blue vote yields an empty Vector.
			if (refcount >= 2)
			  {
				int threescore = 0;
				int twoscore = 0;
				int onescore = 0;
				for (int i=0;i<scores.size();i++)
				 {
					if (scores.get(i) == 1)
						onescore++;
					if (scores.get(i) == 2)
						twoscore++;
					if (scores.get(i) == 3)
						threescore++;
				 }
				
				int value = 0;
				
				// Same tie rule as red: "true" favours the higher value on equal counts.
				if (AnzeigePropertiesHelper.getPpwkfscorecounthighest().equals("true"))
				  {
					if (threescore > 0 && threescore >= twoscore && threescore >= onescore)
					  {
						value = 3;
					  }
					else
					if (twoscore > 0 && twoscore >= onescore)
					  {
						value = 2;
					  }
					else
					  {
						value = 1;
					  }
				  }
				else
				  {
					if (threescore > 0 && threescore > twoscore && threescore > onescore)
					  {
						value = 3;
					  }
					else
					if (twoscore > 0 && twoscore > onescore)
					  {
						value = 2;
					  }
					else
					  {
						value = 1;
					  }
				  }
				
				//max 3
				if (value > 0)
				  {
					score = value;
				  }
				else if (onescore > 0)
			    {
					score = 1;
				}
				else if (twoscore > 0)
			    {
					score = 2;
			    }
				else if (threescore > 0)
			    {
					score = 3;
			    }
				vec.add(score);
				vec.add(refcount);
				vec.add(refswithscores);
			  }
			else
			  {
				score = 0;
			  }
			System.out.println("Total score BLUE: " + score + " Refs: " + refswithscores.toString());
			System.out.println("------------------------------------------");
			
			return vec;
		  }
		
		/**
		 * Opens the red protest clock only when none is visible, over the left half of the main
		 * display, or the right half when red is on the right. A matching clone is placed on the
		 * second display. It starts the clock thread, optionally stops the match clock, lays out
		 * all windows and notifies the controller. Any exception, such as displays not yet set, is
		 * swallowed, and nothing is shown.
		 */
		public synchronized void showAKAVR(AnzeigeController acontrol)
		  {
			try
			  {
				if (pcpakavr == null || !pcpakavr.isVisible())
				  {	
					boolean signal = true;
					// The outer check already rules out a visible red protest panel, so in effect
					// only a visible blue protest panel suppresses the 187 notification.
					if ((pcpakavr != null && pcpakavr.isVisible()) || (pcpaovr != null && pcpaovr.isVisible()))
						signal = false;
					
					// Disposes a hidden leftover window before the field is overwritten.
					if (pcpakavr != null)
						pcpakavr.closeWindow();
					
					// Size comes from the main display. For example, a 1920x1080 display at (0,0)
					// gives a 960x1080 clock at x=0, moved to x=960 when red is on the right.
					ProtestComponent protestclock = new ProtestComponent(acontrol, true,1,anzeigebig.getWidth() / 2, anzeigebig.getHeight(), anzeigebig.getClock());
					protestclock.setLocation(anzeigebig.getLocation().x, anzeigebig.getLocation().y);
					protestclock.getPcc().setLocation(anzeigebig2.getLocation().x, anzeigebig2.getLocation().y);
					
					if (getAnzeigebig().isAkaonright()) 
					 {
					  	protestclock.setLocation(anzeigebig.getLocation().x + anzeigebig.getWidth() / 2, anzeigebig.getLocation().y);
					 }
					// The second display's side is decided separately, so the two screens can
					// place red on different halves.
					if (getAnzeigebig2().isAkaonright()) 
					 {
						protestclock.getPcc().setLocation(anzeigebig2.getLocation().x + anzeigebig2.getWidth() / 2, anzeigebig2.getLocation().y);
					 }
					pcpakavr = new ProtestClockPanel(protestclock,1);
					
					pcpakavr.setPenalties(anzeigebig.getSakacompnew().getSanction1(), anzeigebig.getSaocompnew().getSanction1());
					
					Thread counterThread = new Thread(protestclock, "protestClockaka");
					counterThread.start();
					
					// With the property set to "true", the controller gets event 1 and the clock's
					// automatic-end list gets the current short timestamp.
					if (AnzeigePropertiesHelper.getPpstopclockonvrrequest().equals("true"))
					  {
					    acontrol.notifyListeners(1, "");					  
					    getInstance().getAnzeige().getClock().getClockendautomatic().add(DateUtils.getDateFormatedShort());
					  }
	
					// Layout runs after pcpakavr is assigned, because adjustDisplayRedVR
					// dereferences it without a null check.
					adjustDisplayRedVR();
					
					if (signal)
					  acontrol.notifyListeners(187, "");
				  }
			  }
			catch (Exception e) { }
		  }
		
		/**
		 * Mirror of showAKAVR for blue. The clock defaults to the right half of each display and
		 * moves to the left half when red is on the right of that display.
		 */
		public synchronized void showAOVR(AnzeigeController acontrol)
		  {
			try
			  {
				if (pcpaovr == null || !pcpaovr.isVisible())
				  {
					boolean signal = true;
					if ((pcpakavr != null && pcpakavr.isVisible()) || (pcpaovr != null && pcpaovr.isVisible()))
						signal = false;
					
					if (pcpaovr != null)
						pcpaovr.closeWindow();
					
					ProtestComponent protestclock = new ProtestComponent(acontrol, true,2,anzeigebig.getWidth() / 2, anzeigebig.getHeight(), anzeigebig.getClock());
					protestclock.setLocation(anzeigebig.getLocation().x + anzeigebig.getWidth() / 2, anzeigebig.getLocation().y);
					protestclock.getPcc().setLocation(anzeigebig2.getLocation().x + anzeigebig2.getWidth() / 2, anzeigebig2.getLocation().y);
					if (getAnzeigebig().isAkaonright()) 
			          {
			           protestclock.setLocation(anzeigebig.getLocation().x, anzeigebig.getLocation().y);
			          }
			        if (getAnzeigebig2().isAkaonright()) 
			          {
			           protestclock.getPcc().setLocation(anzeigebig2.getLocation().x, anzeigebig2.getLocation().y);
			          }
					pcpaovr = new ProtestClockPanel(protestclock,2);
					
					pcpaovr.setPenalties(anzeigebig.getSakacompnew().getSanction1(), anzeigebig.getSaocompnew().getSanction1());
					
					Thread counterThread = new Thread(protestclock, "protestClockao");
					counterThread.start();
					
					if (AnzeigePropertiesHelper.getPpstopclockonvrrequest().equals("true"))
					  {
					    acontrol.notifyListeners(1, "");
					    getInstance().getAnzeige().getClock().getClockendautomatic().add(DateUtils.getDateFormatedShort());
					  }
					
					adjustDisplayBlueVR();
					
					if (signal)
					  acontrol.notifyListeners(187, "");
				  }
			  }
			catch (Exception e) { }
		  }
		
		/**
		 * Hands the work to a SwingWorker so the caller returns at once. redblue 1 shows red and 2
		 * shows blue; any other value does nothing. Because showScoreRed and showScoreBlue are
		 * synchronized on this instance, overlapping workers run one after another.
		 */
		public synchronized void showScore(int redblue, AnzeigeController acontrol, String selitem, int refcount, ArrayList<Integer> refs)
		  {
			if (redblue == 1)
			  {
				SwingWorker worker = new SwingWorker()
				  {
					 protected String showScoreInWorker()
					   {
						 showScoreRed(acontrol,selitem,refcount, refs);
						 return "";
					   }

					@Override
					protected Object doInBackground() throws Exception
					  {
					    // runs in a background thread
					    return showScoreInWorker();
					  }

					@Override
					protected void done()
					  {
					  }
				  };
				
				worker.execute();
			  }
			if (redblue == 2)
			  {
			    SwingWorker worker = new SwingWorker()
				  {
		  		    protected String showScoreInWorker()
		  			  {
		  				  showScoreBlue(acontrol,selitem, refcount, refs);
		  				  return "";
		  			  }
	
		  			@Override
					protected Object doInBackground() throws Exception
					  {
					    // runs in a background thread
					    return showScoreInWorker();
					  }

					@Override
					protected void done()
					  {
					  }
					  
				  };
				
				worker.execute();
			}
		  }
		
		/**
		 * Replaces the red score window. It first closes a visible red protest clock, then any
		 * previous red score window, builds the new one over red's half, records its referees,
		 * lays out the displays, reconciles referees who also voted blue, shows red flags and
		 * finally sends the status message. Exceptions are swallowed.
		 */
		private synchronized void showScoreRed(AnzeigeController acontrol, String selitem, int refcount, ArrayList<Integer> refs)
		  {
				try
				  {
					if (pcpakavr != null && pcpakavr.isVisible())
					  {
						pcpakavr.getClock().sendCancel();
						pcpakavr.stopClock();
						pcpakavr.closeWindow();
					  }
					
					// Computed before the old red window closes, so replacing a visible red score,
					// or showing red while blue is up, does not send another 187.
					boolean signal = true;
					if ((pcpaka != null && pcpaka.isVisible()) || (pcpao != null && pcpao.isVisible()))
						signal = false;
					
					if (pcpaka != null)
					  {
						try
						  {
						    pcpaka.stopClock();
						    pcpaka.closeWindow();
						  }
						catch (Exception e) { }
					  }
					
					String title = "SCORE";
					if (selitem.equals("HANTEI"))
						title = "HANTEI";
					
					ScoreComponent scoreclock = new ScoreComponent(acontrol, true,1,anzeigebig.getWidth() / 2, anzeigebig.getHeight(), anzeigebig.getClock(),title);
					scoreclock.setLocation(anzeigebig.getLocation().x, anzeigebig.getLocation().y);
					scoreclock.getPcc().setLocation(anzeigebig2.getLocation().x, anzeigebig2.getLocation().y);
					if (getAnzeigebig().isAkaonright()) 
			          {
					  	scoreclock.setLocation(anzeigebig.getLocation().x + anzeigebig.getWidth() / 2, anzeigebig.getLocation().y);
					  }
					if (getAnzeigebig2().isAkaonright()) 
			          {
						scoreclock.getPcc().setLocation(anzeigebig2.getLocation().x + anzeigebig2.getWidth() / 2, anzeigebig2.getLocation().y);
					  }
					pcpaka = new ScoreClockPanel(scoreclock,1);
					
					pcpaka.setRefs(refs);
					pcpaka.setRefcount(refcount);
					// For hantei the score type becomes "VOTES n". For example, 3 referees give
					// "VOTES 3". The hantei windows are sent behind, if visible.
					if (selitem.equals("HANTEI"))
					 {
						pcpaka.setScoreType("VOTES " + refcount);
						if (isHantei())
						  {
							hanteicomponent.toBack();
							hanteicomponent2.toBack();
						  }
					 }
					else
						pcpaka.setScoreType(selitem);
					
					pcpaka.setPenalties(anzeigebig.getSakacompnew().getSanction1(), anzeigebig.getSaocompnew().getSanction1());
					
					Thread counterThread = new Thread(scoreclock, "scoreClockaka");
					counterThread.start();
					
					adjustDisplayRed();
					
					// Hantei results neither signal nor stop the clock. Only normal scores do.
					if (!selitem.equals("HANTEI"))
					  {
						if (signal)
						  acontrol.notifyListeners(187, "");
						
						if (AnzeigePropertiesHelper.getPpwkfscorstoptime().equals("true"))
						  {
						    acontrol.notifyListeners(1, "");
						    getInstance().getAnzeige().getClock().getClockendautomatic().add(DateUtils.getDateFormatedShort());
						  }
					  }
					// Reconciliation needs pcpaka already replaced, because
					// checkRefereeChangedMindRed reads its referee list. A null list skips it.
					if (refs != null)
					  checkRefereeChangedMindRed();
					
					// The flag count shown equals the number of referees that voted.
					showAKAFLAGS(refcount);
					
					// Sent last, so the message reflects a blue window that reconciliation may
					// just have closed.
					if (!selitem.equals("HANTEI"))
					  acontrol.notifyListeners(188,getScoreFlagsMessage());
					else
					  acontrol.notifyListeners(189,getScoreFlagsMessageHantei());

					
				  }
				catch (Exception e) { }	  
		  }
		
		/**
		 * Mirror of showScoreRed for blue: it closes a visible blue protest clock and the previous
		 * blue window, places blue on the right half (left when red is on the right) and follows
		 * the same signal, clock-stop, reconciliation, flag and message order.
		 */
		private synchronized void showScoreBlue(AnzeigeController acontrol, String selitem, int refcount, ArrayList<Integer> refs)
		  {
			try
			  {
				if (pcpaovr != null && pcpaovr.isVisible())
				  {
					pcpaovr.getClock().sendCancel();
					pcpaovr.stopClock();
					pcpaovr.closeWindow();
				  }
				
				boolean signal = true;
				if ((pcpaka != null && pcpaka.isVisible()) || (pcpao != null && pcpao.isVisible()))
					signal = false;
				
				if (pcpao != null)
				  {
					try
					  {
				        pcpao.stopClock();
				        pcpao.closeWindow();
					  }
				    catch (Exception e) { }
				  }
				
				String title = "SCORE";
				if (selitem.equals("HANTEI"))
					title = "HANTEI";
				
				ScoreComponent scoreclock = new ScoreComponent(acontrol,true,2,anzeigebig.getWidth() / 2, anzeigebig.getHeight(), anzeigebig.getClock(),title);
				scoreclock.setLocation(anzeigebig.getLocation().x + anzeigebig.getWidth() / 2, anzeigebig.getLocation().y);
				scoreclock.getPcc().setLocation(anzeigebig2.getLocation().x + anzeigebig2.getWidth() / 2, anzeigebig2.getLocation().y);
				if (getAnzeigebig().isAkaonright()) 
		          {
				   scoreclock.setLocation(anzeigebig.getLocation().x, anzeigebig.getLocation().y);
				  }
				if (getAnzeigebig2().isAkaonright()) 
		          {
					scoreclock.getPcc().setLocation(anzeigebig2.getLocation().x, anzeigebig2.getLocation().y);
				  }
				pcpao = new ScoreClockPanel(scoreclock,2);
				
				pcpao.setRefs(refs);
				pcpao.setRefcount(refcount);
				if (selitem.equals("HANTEI"))
				 {
					pcpao.setScoreType("VOTES " + refcount);
					if (isHantei())
					  {
						hanteicomponent.toBack();
						hanteicomponent2.toBack();
					  }
				 }
				else
					pcpao.setScoreType(selitem);
				
				pcpao.setPenalties(anzeigebig.getSakacompnew().getSanction1(), anzeigebig.getSaocompnew().getSanction1());
				
				Thread counterThread = new Thread(scoreclock, "scoreClockaka");
				counterThread.start();
				
				adjustDisplayBlue();
				
				if (!selitem.equals("HANTEI"))
				  {
					if (signal)
					  acontrol.notifyListeners(187, "");
					
					if (AnzeigePropertiesHelper.getPpwkfscorstoptime().equals("true"))
					  {
					    acontrol.notifyListeners(1, "");
					    getInstance().getAnzeige().getClock().getClockendautomatic().add(DateUtils.getDateFormatedShort());
					  }
				  }
				// Reconciles blue's referees against a visible red score, removing from red any
				// referee who now voted blue.
				if (refs != null)
				  checkRefereeChangedMindBlue();
				
				showAOFLAGS(refcount);
				
				if (!selitem.equals("HANTEI"))
				  acontrol.notifyListeners(188,getScoreFlagsMessage());
				else
				  acontrol.notifyListeners(189,getScoreFlagsMessageHantei());
			  }
			catch (Exception e) { }
		  }
		
		/**
		 * Lays out the red protest clock. When both teams have their own external device it goes
		 * full screen on red's device with the clone hidden. Otherwise, if any other score or
		 * protest window is visible, all are set to normal size and red's half is shared: a
		 * visible red score takes the top quarter and the protest clock the quarter below. Alone,
		 * it goes full screen. For example, a 1920x1080 main display at (0,0), red on the right
		 * and a red score visible: score 960x540 at (960,0), protest 960x540 at (960,540).
		 */
		public synchronized void adjustDisplayRedVR()
		  {
			// Requires pcpakavr to be non-null. showAKAVR calls this only after assigning it.
			if (GrafikDeviceUtils.hasAkaUniqueGraphicDevice() && GrafikDeviceUtils.hasAoUniqueGraphicDevice())
			  {
				GrafikDeviceUtils.setExternalDeviceBounds(pcpakavr.getClock(),AnzeigePropertiesHelper.getSetppExtgraphicdeviceAKA());
				pcpakavr.setFullScreen();
				pcpakavr.getClock().hidePCC();
			  }
			else
			  {
			    if (getAnzeigebig().isAkaonright())
				  {
				    if ((pcpaovr != null && pcpaovr.isVisible()) || (pcpaka != null && pcpaka.isVisible()) || (pcpao != null && pcpao.isVisible()))
					  {
						pcpakavr.setNormalSize();
						
						if (pcpaovr != null && pcpaovr.isVisible())
							pcpaovr.setNormalSize();
						if (pcpaka != null && pcpaka.isVisible())
							pcpaka.setNormalSize();
						if (pcpao != null && pcpao.isVisible())
							pcpao.setNormalSize();
						
						if (pcpaka != null && pcpaka.isVisible())
						  {
							pcpaka.setNormalSize();
							pcpaka.setClockSize(anzeigebig.getWidth() / 2, anzeigebig.getHeight() / 2);
							pcpaka.setClockLocation(anzeigebig.getLocation().x + anzeigebig.getWidth() / 2, anzeigebig.getLocation().y);
							if (getAnzeigebig2().isAkaonright())
							  {
								pcpaka.setClockCloneLocation(anzeigebig2.getLocation().x + anzeigebig2.getWidth() / 2, anzeigebig2.getLocation().y);
							  }
							else
							  {
								pcpaka.setClockCloneLocation(anzeigebig2.getLocation().x, anzeigebig2.getLocation().y);
							  }
							
							pcpakavr.setClockSize(anzeigebig.getWidth() / 2, anzeigebig.getHeight() / 2);
							pcpakavr.setClockLocation(anzeigebig.getLocation().x + anzeigebig.getWidth() / 2, anzeigebig.getLocation().y + anzeigebig.getHeight() / 2);
							if (getAnzeigebig2().isAkaonright())
							  {
								pcpakavr.setClockCloneLocation(anzeigebig2.getLocation().x + anzeigebig2.getWidth() / 2, anzeigebig2.getLocation().y + anzeigebig2.getHeight() / 2);
							  }
							else
							  {
								pcpakavr.setClockCloneLocation(anzeigebig2.getLocation().x, anzeigebig2.getLocation().y + anzeigebig2.getHeight() / 2);
							  }
						  }
						else
						  {
							pcpakavr.setClockLocation(anzeigebig.getLocation().x + anzeigebig.getWidth() / 2, anzeigebig.getLocation().y);
							if (getAnzeigebig2().isAkaonright())
							  {
							    pcpakavr.setClockCloneLocation(anzeigebig2.getLocation().x + anzeigebig2.getWidth() / 2, anzeigebig2.getLocation().y);
							  }
							else
							  {
								pcpakavr.setClockCloneLocation(anzeigebig2.getLocation().x, anzeigebig2.getLocation().y);
							  }
						  }
					  }
					else
					  {
						pcpakavr.setFullScreen();
					  }
				  }
				else
				  {
					if ((pcpaovr != null && pcpaovr.isVisible()) || (pcpaka != null && pcpaka.isVisible()) || (pcpao != null && pcpao.isVisible()))
					  {
						pcpakavr.setNormalSize();
						
						if (pcpaovr != null && pcpaovr.isVisible())
							pcpaovr.setNormalSize();
						if (pcpaka != null && pcpaka.isVisible())
							pcpaka.setNormalSize();
						if (pcpao != null && pcpao.isVisible())
							pcpao.setNormalSize();
						
						if (pcpaka != null && pcpaka.isVisible())
						  {
							pcpaka.setNormalSize();
							pcpaka.setClockSize(anzeigebig.getWidth() / 2, anzeigebig.getHeight() / 2);
							if (!getAnzeigebig2().isAkaonright())
							  {
								pcpaka.setClockLocation(anzeigebig.getLocation().x, anzeigebig.getLocation().y);
							  }
							else
							  {
								pcpaka.setClockCloneLocation(anzeigebig2.getLocation().x + anzeigebig2.getWidth() / 2, anzeigebig2.getLocation().y);
							  }
							
							pcpakavr.setClockSize(anzeigebig.getWidth() / 2, anzeigebig.getHeight() / 2);
							pcpakavr.setClockLocation(anzeigebig.getLocation().x, anzeigebig.getLocation().y + anzeigebig.getHeight() / 2);
							if (!getAnzeigebig2().isAkaonright())
							  {
								pcpakavr.setClockCloneLocation(anzeigebig2.getLocation().x, anzeigebig2.getLocation().y + anzeigebig2.getHeight() / 2);
							  }
							else
							  {
								pcpakavr.setClockCloneLocation(anzeigebig2.getLocation().x + anzeigebig2.getWidth() / 2, anzeigebig2.getLocation().y + anzeigebig2.getHeight() / 2);
							  }
						  }
						else
						  {
							pcpakavr.setClockLocation(anzeigebig.getLocation().x, anzeigebig.getLocation().y);
							if (!getAnzeigebig2().isAkaonright())
							  {
								pcpakavr.setClockCloneLocation(anzeigebig2.getLocation().x, anzeigebig2.getLocation().y);
							  }
							else
							  {
								pcpakavr.setClockCloneLocation(anzeigebig2.getLocation().x + anzeigebig2.getWidth() / 2, anzeigebig2.getLocation().y);
							  }
						  }
					  }
					else
					  {
						pcpakavr.setFullScreen();
					  }
				  }
				// The refreshes run later on the event thread and read the fields at that time, so
				// panels may have closed or been replaced by then. The null and visibility checks
				// in the later runnables guard that, but the first one assumes pcpakavr is still
				// set.
				SwingUtilities.invokeLater(new Runnable()
				  {
				    @Override
					public void run() 
				      {
				        pcpakavr.getClock().updatePCC();
				      }
				  });
				SwingUtilities.invokeLater(new Runnable()
				  {
				    @Override
					public void run() 
				      {
				    	if (pcpaovr != null && pcpaovr.isVisible())
				          pcpaovr.getClock().updatePCC();
				      }
				  });
				SwingUtilities.invokeLater(new Runnable()
				  {
				    @Override
					public void run() 
				      {
				    	if (pcpaka != null && pcpaka.isVisible())
				          pcpaka.getClock().updatePCC();
				      }
				  });
				SwingUtilities.invokeLater(new Runnable()
				  {
				    @Override
					public void run() 
				      {
				    	if (pcpao != null && pcpao.isVisible())
				          pcpao.getClock().updatePCC();
				      }
				  });
			  }
		  }
		
		/**
		 * Mirror of adjustDisplayBlueVR's red counterpart for the blue protest clock. With
		 * dedicated devices it goes full screen on blue's device. Otherwise it shares blue's half
		 * with a visible blue score, score on top and protest below, or goes full screen when
		 * nothing else is visible. Blue's half is the left one when red is on the right.
		 */
		public synchronized void adjustDisplayBlueVR()
		  {
			if (GrafikDeviceUtils.hasAkaUniqueGraphicDevice() && GrafikDeviceUtils.hasAoUniqueGraphicDevice())
			  {
				GrafikDeviceUtils.setExternalDeviceBounds(pcpaovr.getClock(),AnzeigePropertiesHelper.getSetppExtgraphicdeviceAO());
				pcpaovr.setFullScreen();
				pcpaovr.getClock().hidePCC();
			  }
			else
			  {
			    if (getAnzeigebig().isAkaonright())
				  {
				    if ((pcpakavr != null && pcpakavr.isVisible()) || (pcpaka != null && pcpaka.isVisible()) || (pcpao != null && pcpao.isVisible()))
					  {
						pcpaovr.setNormalSize();
						
						if (pcpakavr != null && pcpakavr.isVisible())
							pcpakavr.setNormalSize();
						if (pcpaka != null && pcpaka.isVisible())
							pcpaka.setNormalSize();
						if (pcpao != null && pcpao.isVisible())
							pcpao.setNormalSize();
						
						// A visible blue score is pushed into the top quarter so the protest clock
						// can take the quarter beneath it on the same side.
						if (pcpao != null && pcpao.isVisible())
						  {
							pcpao.setNormalSize();
							pcpao.setClockSize(anzeigebig.getWidth() / 2, anzeigebig.getHeight() / 2);
							pcpao.setClockLocation(anzeigebig.getLocation().x, anzeigebig.getLocation().y);
							if (getAnzeigebig2().isAkaonright())
							  {
								pcpao.setClockCloneLocation(anzeigebig2.getLocation().x, anzeigebig2.getLocation().y);
							  }
							else
							  {
								pcpao.setClockCloneLocation(anzeigebig2.getLocation().x + anzeigebig2.getWidth() / 2, anzeigebig2.getLocation().y);
							  }
							
							pcpaovr.setClockSize(anzeigebig.getWidth() / 2, anzeigebig.getHeight() / 2);
							pcpaovr.setClockLocation(anzeigebig.getLocation().x, anzeigebig.getLocation().y + anzeigebig.getHeight() / 2);
							if (getAnzeigebig2().isAkaonright())
							  {
								pcpaovr.setClockCloneLocation(anzeigebig2.getLocation().x, anzeigebig2.getLocation().y + anzeigebig2.getHeight() / 2);
							  }
							else
							  {
								pcpaovr.setClockCloneLocation(anzeigebig2.getLocation().x + anzeigebig2.getWidth() / 2, anzeigebig2.getLocation().y + anzeigebig2.getHeight() / 2);
							  }
						  }
						else
						  {
							pcpaovr.setClockLocation(anzeigebig.getLocation().x, anzeigebig.getLocation().y);
							if (getAnzeigebig2().isAkaonright())
							  {
							    pcpaovr.setClockCloneLocation(anzeigebig2.getLocation().x, anzeigebig2.getLocation().y);
							  }
							else
							  {
								pcpaovr.setClockCloneLocation(anzeigebig2.getLocation().x + anzeigebig2.getWidth() / 2, anzeigebig2.getLocation().y);
							  }
						  }
					  }
					else
					  {
						pcpaovr.setFullScreen();
					  }
				  }
				else
				  {
					if ((pcpakavr != null && pcpakavr.isVisible()) || (pcpaka != null && pcpaka.isVisible()) || (pcpao != null && pcpao.isVisible()))
					  {
						pcpaovr.setNormalSize();
						
						if (pcpakavr != null && pcpakavr.isVisible())
							pcpakavr.setNormalSize();
						if (pcpaka != null && pcpaka.isVisible())
							pcpaka.setNormalSize();
						if (pcpao != null && pcpao.isVisible())
							pcpao.setNormalSize();
						
						if (pcpao != null && pcpao.isVisible())
						  {
							pcpao.setNormalSize();
							pcpao.setClockSize(anzeigebig.getWidth() / 2, anzeigebig.getHeight() / 2);
							pcpao.setClockLocation(anzeigebig.getLocation().x + anzeigebig.getWidth() / 2, anzeigebig.getLocation().y);
							if (!getAnzeigebig2().isAkaonright())
							  {
								pcpao.setClockCloneLocation(anzeigebig2.getLocation().x + anzeigebig2.getWidth() / 2, anzeigebig2.getLocation().y);
							  }
							else
							  {
								pcpao.setClockCloneLocation(anzeigebig2.getLocation().x, anzeigebig2.getLocation().y);
							  }
							
							pcpaovr.setClockSize(anzeigebig.getWidth() / 2, anzeigebig.getHeight() / 2);
							pcpaovr.setClockLocation(anzeigebig.getLocation().x + anzeigebig.getWidth() / 2, anzeigebig.getLocation().y + anzeigebig.getHeight() / 2);
							if (!getAnzeigebig2().isAkaonright())
							  {
								pcpaovr.setClockCloneLocation(anzeigebig2.getLocation().x + anzeigebig2.getWidth() / 2, anzeigebig2.getLocation().y + anzeigebig2.getHeight() / 2);
							  }
							else
							  {
								pcpaovr.setClockCloneLocation(anzeigebig2.getLocation().x, anzeigebig2.getLocation().y + anzeigebig2.getHeight() / 2);
							  }
						  }
						else
						  {
							pcpaovr.setClockLocation(anzeigebig.getLocation().x + anzeigebig.getWidth() / 2, anzeigebig.getLocation().y);
							if (!getAnzeigebig2().isAkaonright())
							  {
								pcpaovr.setClockCloneLocation(anzeigebig2.getLocation().x + anzeigebig2.getWidth() / 2, anzeigebig2.getLocation().y);
							  }
							else
							  {
								pcpaovr.setClockCloneLocation(anzeigebig2.getLocation().x, anzeigebig2.getLocation().y);
							  }
						  }
					  }
					else
					  {
						pcpaovr.setFullScreen();
					  }
				  }
				
				SwingUtilities.invokeLater(new Runnable()
				  {
				    @Override
					public void run() 
				      {
				        pcpaovr.getClock().updatePCC();
				      }
				  });
				SwingUtilities.invokeLater(new Runnable()
				  {
				    @Override
					public void run() 
				      {
				    	if (pcpakavr != null && pcpakavr.isVisible())
				          pcpakavr.getClock().updatePCC();
				      }
				  });
				SwingUtilities.invokeLater(new Runnable()
				  {
				    @Override
					public void run() 
				      {
				    	if (pcpaka != null && pcpaka.isVisible())
				          pcpaka.getClock().updatePCC();
				      }
				  });
				SwingUtilities.invokeLater(new Runnable()
				  {
				    @Override
					public void run() 
				      {
				    	if (pcpao != null && pcpao.isVisible())
				          pcpao.getClock().updatePCC();
				      }
				  });
			  }
		  }
		
		/**
		 * Lays out the red score window. With dedicated devices, only a visible blue score
		 * matters: both go to normal size and red takes its half, otherwise red goes full screen.
		 * Without dedicated devices, any visible blue score or protest window shrinks red to its
		 * half. A visible red protest clock then moves to the lower quarter under the score.
		 * Finally every visible panel's clone is refreshed on the event thread.
		 */
		public synchronized void adjustDisplayRed()
		  {
			if (GrafikDeviceUtils.hasAkaUniqueGraphicDevice() && GrafikDeviceUtils.hasAoUniqueGraphicDevice())
			  {
				// The protest windows are not considered in this branch, because with dedicated
				// devices they sit on the external screens.
				if ((pcpao != null && pcpao.isVisible()))
				  {
					pcpaka.setNormalSize();
					
					if (pcpao != null && pcpao.isVisible())
						pcpao.setNormalSize();
					
					if (getAnzeigebig().isAkaonright())
					  {
						pcpaka.setClockLocation(anzeigebig.getLocation().x + anzeigebig.getWidth() / 2, anzeigebig.getLocation().y);
						if (getAnzeigebig2().isAkaonright())
						  {
							pcpaka.setClockCloneLocation(anzeigebig2.getLocation().x + anzeigebig2.getWidth() / 2, anzeigebig2.getLocation().y);
						  }
						else
						  {
							pcpaka.setClockCloneLocation(anzeigebig2.getLocation().x, anzeigebig2.getLocation().y);
						  }
					  }
					else
					  {
						pcpaka.setClockLocation(anzeigebig.getLocation().x, anzeigebig.getLocation().y);
						if (!getAnzeigebig2().isAkaonright())
						  {
						    pcpaka.setClockCloneLocation(anzeigebig2.getLocation().x, anzeigebig2.getLocation().y);
						  }
						else
						  {
							pcpaka.setClockCloneLocation(anzeigebig2.getLocation().x + anzeigebig2.getWidth() / 2, anzeigebig2.getLocation().y);
						  }
					  }
				  }
				else
				  {
					pcpaka.setFullScreen();
				  }
			  }
			else
			  {
				if (getAnzeigebig().isAkaonright())
				  {
					if ((pcpaovr != null && pcpaovr.isVisible()) || (pcpakavr != null && pcpakavr.isVisible()) || (pcpao != null && pcpao.isVisible()))
					  {
						pcpaka.setNormalSize();
						
						if (pcpakavr != null && pcpakavr.isVisible())
							pcpakavr.setNormalSize();
						if (pcpaovr != null && pcpaovr.isVisible())
							pcpaovr.setNormalSize();
						if (pcpao != null && pcpao.isVisible())
							pcpao.setNormalSize();
						
						// Example with a 1920x1080 main display at (0,0) and red on the right:
						// protest 960x540 at (960,540), score 960x540 at (960,0).
						if (pcpakavr != null && pcpakavr.isVisible())
						  {
							pcpakavr.setNormalSize();
							pcpakavr.setClockSize(anzeigebig.getWidth() / 2, anzeigebig.getHeight() / 2);
							pcpakavr.setClockLocation(anzeigebig.getLocation().x + anzeigebig.getWidth() / 2, anzeigebig.getLocation().y + anzeigebig.getHeight() / 2);
							if (getAnzeigebig2().isAkaonright())
							  {
								pcpakavr.setClockCloneLocation(anzeigebig2.getLocation().x + anzeigebig2.getWidth() / 2, anzeigebig2.getLocation().y + anzeigebig2.getHeight() / 2);
							  }
							else
							  {
								pcpakavr.setClockCloneLocation(anzeigebig2.getLocation().x, anzeigebig2.getLocation().y + anzeigebig2.getHeight() / 2);
							  }
							
							pcpaka.setClockSize(anzeigebig.getWidth() / 2, anzeigebig.getHeight() / 2);
							pcpaka.setClockLocation(anzeigebig.getLocation().x + anzeigebig.getWidth() / 2, anzeigebig.getLocation().y);
							if (getAnzeigebig2().isAkaonright())
							  {
								pcpaka.setClockCloneLocation(anzeigebig2.getLocation().x + anzeigebig2.getWidth() / 2, anzeigebig2.getLocation().y);
							  }
							else
							  {
								pcpaka.setClockCloneLocation(anzeigebig2.getLocation().x, anzeigebig2.getLocation().y);
							  }
						  }
						else
						  {
							pcpaka.setClockLocation(anzeigebig.getLocation().x + anzeigebig.getWidth() / 2, anzeigebig.getLocation().y);
							if (getAnzeigebig2().isAkaonright())
							  {
								pcpaka.setClockCloneLocation(anzeigebig2.getLocation().x + anzeigebig2.getWidth() / 2, anzeigebig2.getLocation().y);
							  }
							else
							  {
								pcpaka.setClockCloneLocation(anzeigebig2.getLocation().x, anzeigebig2.getLocation().y);
							  }
						  }
					  }
					else
					  {
						pcpaka.setFullScreen();
					  }
				  }
				else
				  {
					if ((pcpaovr != null && pcpaovr.isVisible()) || (pcpakavr != null && pcpakavr.isVisible()) || (pcpao != null && pcpao.isVisible()))
					  {
						pcpaka.setNormalSize();
						
						if (pcpakavr != null && pcpakavr.isVisible())
							pcpakavr.setNormalSize();
						if (pcpaovr != null && pcpaovr.isVisible())
							pcpaovr.setNormalSize();
						if (pcpao != null && pcpao.isVisible())
							pcpao.setNormalSize();
						
						if (pcpakavr != null && pcpakavr.isVisible())
						  {
							pcpakavr.setNormalSize();
							pcpakavr.setClockSize(anzeigebig.getWidth() / 2, anzeigebig.getHeight() / 2);
							pcpakavr.setClockLocation(anzeigebig.getLocation().x, anzeigebig.getLocation().y + anzeigebig.getHeight() / 2);
							if (!getAnzeigebig2().isAkaonright())
							  {
								pcpakavr.setClockCloneLocation(anzeigebig2.getLocation().x, anzeigebig2.getLocation().y + anzeigebig2.getHeight() / 2);
							  }
							else
							  {
								pcpakavr.setClockCloneLocation(anzeigebig2.getLocation().x + anzeigebig2.getWidth() / 2, anzeigebig2.getLocation().y + anzeigebig2.getHeight() / 2);
							  }
							
							pcpaka.setClockSize(anzeigebig.getWidth() / 2, anzeigebig.getHeight() / 2);
							pcpaka.setClockLocation(anzeigebig.getLocation().x, anzeigebig.getLocation().y);
							if (!getAnzeigebig2().isAkaonright())
							  {
								pcpaka.setClockCloneLocation(anzeigebig2.getLocation().x, anzeigebig2.getLocation().y);
							  }
							else
							  {
								pcpaka.setClockCloneLocation(anzeigebig2.getLocation().x + anzeigebig2.getWidth() / 2, anzeigebig2.getLocation().y);
							  }
						  }
						else
						  {
							pcpaka.setClockLocation(anzeigebig.getLocation().x, anzeigebig.getLocation().y);
							if (!getAnzeigebig2().isAkaonright())
							  {
						        pcpaka.setClockCloneLocation(anzeigebig2.getLocation().x, anzeigebig2.getLocation().y);
							  }
							else
							  {
								pcpaka.setClockCloneLocation(anzeigebig2.getLocation().x + anzeigebig2.getWidth() / 2, anzeigebig2.getLocation().y);
							  }
						  }
					  }
					else
					  {
						pcpaka.setFullScreen();
					  }
				  }
			  }
			
			// pcpaka must still be set when this runs. The runnables for the other panels check
			// for null and visibility first.
			SwingUtilities.invokeLater(new Runnable()
			  {
			    @Override
				public void run() 
			      {
			        pcpaka.getClock().updatePCC();
			      }
			  });
			SwingUtilities.invokeLater(new Runnable()
			  {
			    @Override
				public void run() 
			      {
			    	if (pcpao != null && pcpao.isVisible())
			          pcpao.getClock().updatePCC();
			      }
			  });
			SwingUtilities.invokeLater(new Runnable()
			  {
			    @Override
				public void run() 
			      {
			    	if (pcpakavr != null && pcpakavr.isVisible())
			          pcpakavr.getClock().updatePCC();
			      }
			  });
			SwingUtilities.invokeLater(new Runnable()
			  {
			    @Override
				public void run() 
			      {
			    	if (pcpaovr != null && pcpaovr.isVisible())
			          pcpaovr.getClock().updatePCC();
			      }
			  });
		  }
		
		/**
		 * Mirror of adjustDisplayRed for the blue score window. It uses the left half when red is
		 * on the right and the right half otherwise, and puts a visible blue protest clock in the
		 * quarter below it.
		 */
		public synchronized void adjustDisplayBlue()
		  {
			if (GrafikDeviceUtils.hasAkaUniqueGraphicDevice() && GrafikDeviceUtils.hasAoUniqueGraphicDevice())
			  {
				// With dedicated devices, only a visible red score causes both score windows to
				// shrink. Otherwise blue goes full screen.
				if (pcpaka != null && pcpaka.isVisible())
				  {
					pcpao.setNormalSize();
					
					if (pcpaka != null && pcpaka.isVisible())
						pcpaka.setNormalSize();
					
					if (getAnzeigebig().isAkaonright())
					  {
						pcpao.setClockLocation(anzeigebig.getLocation().x, anzeigebig.getLocation().y);
						if (getAnzeigebig2().isAkaonright())
						  {
							pcpao.setClockCloneLocation(anzeigebig2.getLocation().x, anzeigebig2.getLocation().y);
						  }
						else
						  {
							pcpao.setClockCloneLocation(anzeigebig2.getLocation().x + anzeigebig2.getWidth() / 2, anzeigebig2.getLocation().y);
						  }
					  }
					else
					  {
						pcpao.setClockLocation(anzeigebig.getLocation().x + anzeigebig.getWidth() / 2, anzeigebig.getLocation().y);
						if (!getAnzeigebig2().isAkaonright())
						  {
						    pcpao.setClockCloneLocation(anzeigebig2.getLocation().x + anzeigebig2.getWidth() / 2, anzeigebig2.getLocation().y);
						  }
						else
						  {
							pcpao.setClockCloneLocation(anzeigebig2.getLocation().x, anzeigebig2.getLocation().y);
						  }
					  }
				  }
				else
				  {
					pcpao.setFullScreen();
				  }
			  }
			else
			  {
				if (getAnzeigebig().isAkaonright())
				  {
					if ((pcpaovr != null && pcpaovr.isVisible()) || (pcpakavr != null && pcpakavr.isVisible()) || (pcpaka != null && pcpaka.isVisible()))
					  {
						pcpao.setNormalSize();
						
						if (pcpakavr != null && pcpakavr.isVisible())
							pcpakavr.setNormalSize();
						if (pcpaovr != null && pcpaovr.isVisible())
							pcpaovr.setNormalSize();
						if (pcpaka != null && pcpaka.isVisible())
							pcpaka.setNormalSize();
						
						if (pcpaovr != null && pcpaovr.isVisible())
						  {
							pcpaovr.setNormalSize();
							pcpaovr.setClockSize(anzeigebig.getWidth() / 2, anzeigebig.getHeight() / 2);
							pcpaovr.setClockLocation(anzeigebig.getLocation().x, anzeigebig.getLocation().y + anzeigebig.getHeight() / 2);
							if (getAnzeigebig2().isAkaonright())
							  {
							    pcpaovr.setClockCloneLocation(anzeigebig2.getLocation().x, anzeigebig2.getLocation().y + anzeigebig2.getHeight() / 2);
							  }
							else
							  {
								pcpaovr.setClockCloneLocation(anzeigebig2.getLocation().x + anzeigebig2.getWidth() / 2, anzeigebig2.getLocation().y + anzeigebig2.getHeight() / 2);
							  }
							
							pcpao.setClockSize(anzeigebig.getWidth() / 2, anzeigebig.getHeight() / 2);
							pcpao.setClockLocation(anzeigebig.getLocation().x, anzeigebig.getLocation().y);
							if (getAnzeigebig2().isAkaonright())
							  {
								pcpao.setClockCloneLocation(anzeigebig2.getLocation().x, anzeigebig2.getLocation().y);
							  }
							else
							  {
								pcpao.setClockCloneLocation(anzeigebig2.getLocation().x + anzeigebig2.getWidth() / 2, anzeigebig2.getLocation().y);
							  }
						  }
						else
						  {
							pcpao.setClockLocation(anzeigebig.getLocation().x, anzeigebig.getLocation().y);
							if (getAnzeigebig2().isAkaonright())
							  {
								pcpao.setClockCloneLocation(anzeigebig2.getLocation().x, anzeigebig2.getLocation().y);
							  }
							else
							  {
								pcpao.setClockCloneLocation(anzeigebig2.getLocation().x + anzeigebig2.getWidth() / 2, anzeigebig2.getLocation().y);
							  }
						  }
					  }
					else
					  {
						pcpao.setFullScreen();
					  }
				  }
				else
				  {
					if ((pcpaovr != null && pcpaovr.isVisible()) || (pcpakavr != null && pcpakavr.isVisible()) || (pcpaka != null && pcpaka.isVisible()))
					  {
						pcpao.setNormalSize();
						
						if (pcpakavr != null && pcpakavr.isVisible())
							pcpakavr.setNormalSize();
						if (pcpaovr != null && pcpaovr.isVisible())
							pcpaovr.setNormalSize();
						if (pcpaka != null && pcpaka.isVisible())
							pcpaka.setNormalSize();
						
						if (pcpaovr != null && pcpaovr.isVisible())
						  {
							pcpaovr.setNormalSize();
							pcpaovr.setClockSize(anzeigebig.getWidth() / 2, anzeigebig.getHeight() / 2);
							pcpaovr.setClockLocation(anzeigebig.getLocation().x + anzeigebig.getWidth() / 2, anzeigebig.getLocation().y + anzeigebig.getHeight() / 2);
							if (!getAnzeigebig2().isAkaonright())
							  {
								pcpaovr.setClockCloneLocation(anzeigebig2.getLocation().x + anzeigebig2.getWidth() / 2, anzeigebig2.getLocation().y + anzeigebig2.getHeight() / 2);
							  }
							else
							  {
								pcpaovr.setClockCloneLocation(anzeigebig2.getLocation().x, anzeigebig2.getLocation().y + anzeigebig2.getHeight() / 2);
							  }
							
							pcpao.setClockSize(anzeigebig.getWidth() / 2, anzeigebig.getHeight() / 2);
							pcpao.setClockLocation(anzeigebig.getLocation().x + anzeigebig.getWidth() / 2, anzeigebig.getLocation().y);
							if (!getAnzeigebig2().isAkaonright())
							  {
								pcpao.setClockCloneLocation(anzeigebig2.getLocation().x + anzeigebig2.getWidth() / 2, anzeigebig2.getLocation().y);
							  }
							else
							  {
								pcpao.setClockCloneLocation(anzeigebig2.getLocation().x, anzeigebig2.getLocation().y);
							  }
						  }
						else
						  {
							pcpao.setClockLocation(anzeigebig.getLocation().x + anzeigebig.getWidth() / 2, anzeigebig.getLocation().y);
							if (!getAnzeigebig2().isAkaonright())
							  {
								pcpao.setClockCloneLocation(anzeigebig2.getLocation().x + anzeigebig2.getWidth() / 2, anzeigebig2.getLocation().y);
							  }
							else
							  {
								pcpao.setClockCloneLocation(anzeigebig2.getLocation().x, anzeigebig2.getLocation().y);
							  }
						  }
					  }
					else
					  {
						pcpao.setFullScreen();
					  }
				  }
			  }
			
			SwingUtilities.invokeLater(new Runnable()
			  {
			    @Override
				public void run() 
			      {
			        pcpao.getClock().updatePCC();
			      }
			  });
			SwingUtilities.invokeLater(new Runnable()
			  {
			    @Override
				public void run() 
			      {
			    	if (pcpaka != null && pcpaka.isVisible())
			          pcpaka.getClock().updatePCC();
			      }
			  });
			SwingUtilities.invokeLater(new Runnable()
			  {
			    @Override
				public void run() 
			      {
			    	if (pcpakavr != null && pcpakavr.isVisible())
			          pcpakavr.getClock().updatePCC();
			      }
			  });
			SwingUtilities.invokeLater(new Runnable()
			  {
			    @Override
				public void run() 
			      {
			    	if (pcpaovr != null && pcpaovr.isVisible())
			          pcpaovr.getClock().updatePCC();
			      }
			  });
		  }
		
		/**
		 * Runs when both score windows are visible and have referee lists. Each red referee also
		 * found in blue's list is logged to the controller as a changed decision and removed from
		 * blue's list. Blue's clock then shows the remaining judges. If fewer than two remain, the
		 * blue window and flags close and red is re-laid out; otherwise blue's flags are redrawn
		 * with the new count. For example, red [1,3] and blue [2,3,4] leave blue [2,4] with 2
		 * flags, while blue [3,4] leaves [4] and closes.
		 */
		public synchronized void checkRefereeChangedMindRed()
		  {
			if (pcpaka != null && pcpaka.isVisible() && pcpaka.getRefs() != null && pcpao != null && pcpao.isVisible() && pcpao.getRefs() != null)
			  {
				for (int i=0;i<pcpaka.getRefs().size();i++)
				 {
					if (pcpao.getRefs().contains(pcpaka.getRefs().get(i)))
					  {
						System.out.println("Referee " + pcpaka.getRefs().get(i) + " changed mind, from BLUE -> RED");
						getInstance().getAcp().getAcontrol().notifyListeners(160, "[SCORE DECISION CHANGE DETECTED] " + DateUtils.getLogDateFormatedMS() + " [JUDGE " + pcpaka.getRefs().get(i) + "] [BLUE]->[RED] ");
						// get(i) returns a boxed element, so this picks remove(Object) and deletes
						// by value, not by position. The loop walks red's list, which is not
						// modified here.
						pcpao.getRefs().remove(pcpaka.getRefs().get(i));
					  }
				 }
				// Appends the remaining numbers joined with commas, for example "<br>JUDGE 2,4".
				pcpao.getClock().addAdditionalText("<br>JUDGE " + pcpao.getRefs().stream().map(Object::toString).collect(Collectors.joining(",")));
				if (pcpao.getRefs().size() < 2)
				  {
					try
					  {
					    pcpao.stopClock();
					    pcpao.closeWindow();
					    hideAOFLAGS();
					    adjustDisplayRed();
					  }
					catch (Exception e) { }
				  }
				else
				 showAOFLAGS(pcpao.getRefs().size());
			  }
		  }
		
		/**
		 * Mirror of checkRefereeChangedMindRed: each blue referee also in red's list is removed
		 * from red. Red closes when fewer than two remain, and blue is re-laid out.
		 */
		public synchronized void checkRefereeChangedMindBlue()
		  {
			if (pcpaka != null && pcpaka.isVisible() && pcpaka.getRefs() != null && pcpao != null && pcpao.isVisible() && pcpao.getRefs() != null)
			  {
				for (int i=0;i<pcpao.getRefs().size();i++)
				 {
					if (pcpaka.getRefs().contains(pcpao.getRefs().get(i)))
					  {
						System.out.println("Referee " + pcpao.getRefs().get(i) + " changed mind, from RED -> BLUE");
						getInstance().getAcp().getAcontrol().notifyListeners(160, "[SCORE DECISION CHANGE DETECTED] " + DateUtils.getLogDateFormatedMS() + " [JUDGE " + pcpao.getRefs().get(i) + "] [RED]->[BLUE] ");
						pcpaka.getRefs().remove(pcpao.getRefs().get(i));
					  }
				 }
				pcpaka.getClock().addAdditionalText("<br>JUDGE " + pcpaka.getRefs().stream().map(Object::toString).collect(Collectors.joining(",")));
				if (pcpaka.getRefs().size() < 2)
				  {
					try
					  {
					    pcpaka.stopClock();
					    pcpaka.closeWindow();
					    hideAKAFLAGS();
					    adjustDisplayBlue();
					  }
					catch (Exception e) { }
				  }
				else
				 showAKAFLAGS(pcpaka.getRefs().size());
			  }
		  }
		
		/**
		 * Hides existing red flag frames, then draws only when both teams have dedicated devices.
		 * A score below 1 shows the no-flags image on red's device. Scores 1 to 4 show the
		 * matching red flag image there and, when blue has no visible flags, the no-flags image on
		 * blue's device. Any other score leaves red with no flag frame. Exceptions are swallowed.
		 */
		public synchronized void showAKAFLAGS(int score)
		  {
			try 
			  {
				hideAKAFLAGS();
				
				if (GrafikDeviceUtils.hasAkaUniqueGraphicDevice() && GrafikDeviceUtils.hasAoUniqueGraphicDevice())
				  {
					// This case uses only frameFlagsRed. Nothing is drawn on blue's device.
					if (score < 1) {
						initAKAFLAGS();
						String defaultflag = "images/flags-no.png";
						try
						  {
							// The configured image replaces images/flags-no.png only when the
							// property is non-empty and names an existing file.
							if (!AnzeigePropertiesHelper.getSetppwkfnoflagsdefaultimage().equals(""))
							  {
								File filedefaultflag = new File(AnzeigePropertiesHelper.getSetppwkfnoflagsdefaultimage());
								if (filedefaultflag.exists())
									defaultflag = AnzeigePropertiesHelper.getSetppwkfnoflagsdefaultimage();
							  }
						  }
						catch (Exception e) { }
						AnimationPanel.showAnimation(defaultflag,25,AnzeigePropertiesHelper.getSetppExtgraphicdeviceAKA(), frameFlagsRed, false, Color.WHITE,0,false);
					  }
					if (score == 1) {
						initAKAFLAGS();
						AnimationPanel.showAnimation("images/flag-red-1.png",25,AnzeigePropertiesHelper.getSetppExtgraphicdeviceAKA(), frameFlagsRed, false, Color.WHITE,0,true);
						
						// The placeholder is skipped when blue's own flags frame is visible, so it
						// does not replace blue's flags.
						if (!hasAOFLAGS())
						  {
							String defaultflag = "images/flags-no.png";
							try
							  {
								if (!AnzeigePropertiesHelper.getSetppwkfnoflagsdefaultimage().equals(""))
								  {
									File filedefaultflag = new File(AnzeigePropertiesHelper.getSetppwkfnoflagsdefaultimage());
									if (filedefaultflag.exists())
										defaultflag = AnzeigePropertiesHelper.getSetppwkfnoflagsdefaultimage();
								  }
							  }
							catch (Exception e) { }
							AnimationPanel.showAnimation(defaultflag,25,AnzeigePropertiesHelper.getSetppExtgraphicdeviceAO(), frameFlagsRed2, false, Color.WHITE,0,false);
						  }
						}
					if (score == 2) {
						initAKAFLAGS();
						AnimationPanel.showAnimation("images/flag-red-2.png",25,AnzeigePropertiesHelper.getSetppExtgraphicdeviceAKA(), frameFlagsRed, false, Color.WHITE,0,true);
						
						if (!hasAOFLAGS())
						  {
							String defaultflag = "images/flags-no.png";
							try
							  {
								if (!AnzeigePropertiesHelper.getSetppwkfnoflagsdefaultimage().equals(""))
								  {
									File filedefaultflag = new File(AnzeigePropertiesHelper.getSetppwkfnoflagsdefaultimage());
									if (filedefaultflag.exists())
										defaultflag = AnzeigePropertiesHelper.getSetppwkfnoflagsdefaultimage();
								  }
							  }
							catch (Exception e) { }
							AnimationPanel.showAnimation(defaultflag,25,AnzeigePropertiesHelper.getSetppExtgraphicdeviceAO(), frameFlagsRed2, false, Color.WHITE,0,false);
						  }
					}
						
					if (score == 3) {
						initAKAFLAGS();
						AnimationPanel.showAnimation("images/flag-red-3.png",25,AnzeigePropertiesHelper.getSetppExtgraphicdeviceAKA(), frameFlagsRed, false, Color.WHITE,0,true);
						
						if (!hasAOFLAGS())
						  {
							String defaultflag = "images/flags-no.png";
							try
							  {
								if (!AnzeigePropertiesHelper.getSetppwkfnoflagsdefaultimage().equals(""))
								  {
									File filedefaultflag = new File(AnzeigePropertiesHelper.getSetppwkfnoflagsdefaultimage());
									if (filedefaultflag.exists())
										defaultflag = AnzeigePropertiesHelper.getSetppwkfnoflagsdefaultimage();
								  }
							  }
							catch (Exception e) { }
							AnimationPanel.showAnimation(defaultflag,25,AnzeigePropertiesHelper.getSetppExtgraphicdeviceAO(), frameFlagsRed2, false, Color.WHITE,0,false);
						  }
					}
						
					if (score == 4) {
						initAKAFLAGS();
						AnimationPanel.showAnimation("images/flag-red-4.png",25,AnzeigePropertiesHelper.getSetppExtgraphicdeviceAKA(), frameFlagsRed, false, Color.WHITE,0,true);
						
						if (!hasAOFLAGS())
						  {
							String defaultflag = "images/flags-no.png";
							try
							  {
								if (!AnzeigePropertiesHelper.getSetppwkfnoflagsdefaultimage().equals(""))
								  {
									File filedefaultflag = new File(AnzeigePropertiesHelper.getSetppwkfnoflagsdefaultimage());
									if (filedefaultflag.exists())
										defaultflag = AnzeigePropertiesHelper.getSetppwkfnoflagsdefaultimage();
								  }
							  }
							catch (Exception e) { }
							AnimationPanel.showAnimation(defaultflag,25,AnzeigePropertiesHelper.getSetppExtgraphicdeviceAO(), frameFlagsRed2, false, Color.WHITE,0,false);
						  }
					}
					}
			  }
			catch (Exception e) { }
		  }
		
		/**
		 * Mirror of showAKAFLAGS for blue: it hides blue's frames, draws blue flag images 1 to 4
		 * on blue's device with 5 as the second argument, and puts the placeholder on red's device
		 * through frameFlagsBlue2 when red shows no flags.
		 */
		public synchronized void showAOFLAGS(int score)
		  {
			try 
			  {
				hideAOFLAGS();
				
				if (GrafikDeviceUtils.hasAkaUniqueGraphicDevice() && GrafikDeviceUtils.hasAoUniqueGraphicDevice())
				  {
					if (score < 1) {
						initAOFLAGS();
						String defaultflag = "images/flags-no.png";
						try
						  {
							if (!AnzeigePropertiesHelper.getSetppwkfnoflagsdefaultimage().equals(""))
							  {
								File filedefaultflag = new File(AnzeigePropertiesHelper.getSetppwkfnoflagsdefaultimage());
								if (filedefaultflag.exists())
									defaultflag = AnzeigePropertiesHelper.getSetppwkfnoflagsdefaultimage();
							  }
						  }
						catch (Exception e) { }
						AnimationPanel.showAnimation(defaultflag,5,AnzeigePropertiesHelper.getSetppExtgraphicdeviceAO(), frameFlagsBlue, false, Color.WHITE,0,false);
					  }
					if (score == 1) {
						initAOFLAGS();
						AnimationPanel.showAnimation("images/flag-blue-1.png",5,AnzeigePropertiesHelper.getSetppExtgraphicdeviceAO(), frameFlagsBlue, false, Color.WHITE,0,true);
						
						if (!hasAKAFLAGS())
						  {
							String defaultflag = "images/flags-no.png";
							try
							  {
								if (!AnzeigePropertiesHelper.getSetppwkfnoflagsdefaultimage().equals(""))
								  {
									File filedefaultflag = new File(AnzeigePropertiesHelper.getSetppwkfnoflagsdefaultimage());
									if (filedefaultflag.exists())
										defaultflag = AnzeigePropertiesHelper.getSetppwkfnoflagsdefaultimage();
								  }
							  }
							catch (Exception e) { }
							AnimationPanel.showAnimation(defaultflag,25,AnzeigePropertiesHelper.getSetppExtgraphicdeviceAKA(), frameFlagsBlue2, false, Color.WHITE,0,false);
						  }
					}
					if (score == 2) {
						initAOFLAGS();
						AnimationPanel.showAnimation("images/flag-blue-2.png",5,AnzeigePropertiesHelper.getSetppExtgraphicdeviceAO(), frameFlagsBlue, false, Color.WHITE,0,true);
						
						if (!hasAKAFLAGS())
						  {
							String defaultflag = "images/flags-no.png";
							try
							  {
								if (!AnzeigePropertiesHelper.getSetppwkfnoflagsdefaultimage().equals(""))
								  {
									File filedefaultflag = new File(AnzeigePropertiesHelper.getSetppwkfnoflagsdefaultimage());
									if (filedefaultflag.exists())
										defaultflag = AnzeigePropertiesHelper.getSetppwkfnoflagsdefaultimage();
								  }
							  }
							catch (Exception e) { }
							AnimationPanel.showAnimation(defaultflag,25,AnzeigePropertiesHelper.getSetppExtgraphicdeviceAKA(), frameFlagsBlue2, false, Color.WHITE,0,false);
						  }
					}
					if (score == 3) {
						initAOFLAGS();
						AnimationPanel.showAnimation("images/flag-blue-3.png",5,AnzeigePropertiesHelper.getSetppExtgraphicdeviceAO(), frameFlagsBlue, false, Color.WHITE,0,true);
						
						if (!hasAKAFLAGS())
						  {
							String defaultflag = "images/flags-no.png";
							try
							  {
								if (!AnzeigePropertiesHelper.getSetppwkfnoflagsdefaultimage().equals(""))
								  {
									File filedefaultflag = new File(AnzeigePropertiesHelper.getSetppwkfnoflagsdefaultimage());
									if (filedefaultflag.exists())
										defaultflag = AnzeigePropertiesHelper.getSetppwkfnoflagsdefaultimage();
								  }
							  }
							catch (Exception e) { }
							AnimationPanel.showAnimation(defaultflag,25,AnzeigePropertiesHelper.getSetppExtgraphicdeviceAKA(), frameFlagsBlue2, false, Color.WHITE,0,false);
						  }
					}
					if (score == 4) {
						initAOFLAGS();
						AnimationPanel.showAnimation("images/flag-blue-4.png",5,AnzeigePropertiesHelper.getSetppExtgraphicdeviceAO(), frameFlagsBlue, false, Color.WHITE,0,true);
						
						if (!hasAKAFLAGS())
						  {
							String defaultflag = "images/flags-no.png";
							try
							  {
								if (!AnzeigePropertiesHelper.getSetppwkfnoflagsdefaultimage().equals(""))
								  {
									File filedefaultflag = new File(AnzeigePropertiesHelper.getSetppwkfnoflagsdefaultimage());
									if (filedefaultflag.exists())
										defaultflag = AnzeigePropertiesHelper.getSetppwkfnoflagsdefaultimage();
								  }
							  }
							catch (Exception e) { }
							AnimationPanel.showAnimation(defaultflag,25,AnzeigePropertiesHelper.getSetppExtgraphicdeviceAKA(), frameFlagsBlue2, false, Color.WHITE,0,false);
						  }
					}
					}
			  }
			catch (Exception e) { }
		  }
		
		/**
		 * Disposes any existing red frames and creates fresh JFrames, so each showAnimation call
		 * draws into new windows.
		 */
		public synchronized void initAKAFLAGS()
		  {
			try
			  {
				hideAKAFLAGS();
				frameFlagsRed = new JFrame();
				frameFlagsRed2 = new JFrame();
			  }
			catch (Exception e)
			  {
				
			  }
		  }
		
		public synchronized void initAOFLAGS()
		  {
			try
			  {
			    hideAOFLAGS();
			    frameFlagsBlue = new JFrame();
			    frameFlagsBlue2 = new JFrame();
			  }
			catch (Exception e)
			  {
				
			  }
		  }
		
		/**
		 * Hides and disposes both frames but keeps the references. hasAKAFLAGS then reports false
		 * because the disposed frame is not visible.
		 */
		public synchronized void hideAKAFLAGS()
		  {
			try
			  {
				if (frameFlagsRed != null)
				  {
					frameFlagsRed.setVisible(false);
					frameFlagsRed.dispose();
				  }
				
				if (frameFlagsRed2 != null)
				  {
						frameFlagsRed2.setVisible(false);
						frameFlagsRed2.dispose();
				  }
			  }
			catch (Exception e)
			  {
			    e.printStackTrace();	
			  }
		  }
		
		public synchronized void hideAOFLAGS()
		  {
			try
			  {
				if (frameFlagsBlue != null)
				  {
					frameFlagsBlue.setVisible(false);
					frameFlagsBlue.dispose();
				  }
				
				if (frameFlagsBlue2 != null)
				  {
						frameFlagsBlue2.setVisible(false);
						frameFlagsBlue2.dispose();
				  }
			  }
			catch (Exception e)
			  {
				e.printStackTrace();
			  }
		  }
		
		/**
		 * Checks only frameFlagsRed. A visible placeholder in frameFlagsRed2 does not count as red
		 * flags.
		 */
		public synchronized boolean hasAKAFLAGS()
		  {
			try
			  {
				if (frameFlagsRed != null && frameFlagsRed.isVisible())
					return true;
				return false;
			  }
			catch (Exception e)
			  {
				return false;
			  }
		  }
		
		public synchronized boolean hasAOFLAGS()
		  {
			try
			  {
				if (frameFlagsBlue != null && frameFlagsBlue.isVisible())
					return true;
				return false;
			  }
			catch (Exception e)
			  {
				return false;
			  }
		  }

		public void clearRefereePointsRed()
		  {
			refereesPointsRed.clear();
		  }

		public void clearRefereePointsBlue()
		  {
			refereesPointsBlue.clear();
		  }

		public Anzeige getAnzeigebig()
		  {
			return anzeigebig;
		  }

		public void setAnzeigebig(Anzeige anzeigebig)
		  {
			this.anzeigebig = anzeigebig;
		  }
		
		public Anzeige getAnzeigebig2()
		  {
			return anzeigebig2;
		  }

		public void setAnzeigebig2(Anzeige anzeigebig2)
		  {
			this.anzeigebig2 = anzeigebig2;
		  }

		public Object getAth1()
		  {
			return ath1;
		  }

		public void setAth1(Object ath1)
		  {
			this.ath1 = ath1;
		  }

		public Object getAth2()
		  {
			return ath2;
		  }

		public void setAth2(Object ath2)
		  {
			this.ath2 = ath2;
		  }

		public Object getClub1()
		  {
			return club1;
		  }

		public void setClub1(Object club1)
		  {
			this.club1 = club1;
		  }

		public Object getClub2()
		  {
			return club2;
		  }

		public void setClub2(Object club2)
		  {
			this.club2 = club2;
		  }

		public Object getNat1()
		  {
			return nat1;
		  }

		public void setNat1(Object nat1)
		  {
			this.nat1 = nat1;
		  }

		public Object getNat2()
		  {
			return nat2;
		  }

		public void setNat2(Object nat2)
		  {
			this.nat2 = nat2;
		  }

		public Object getCat()
		  {
			return cat;
		  }

		public void setCat(Object cat)
		  {
			this.cat = cat;
		  }

		public void setMatchtime(HashMap<Integer, Integer> matchtime)
		  {
			this.matchtime = matchtime;
		  }

		public LicenseContent getTemplicensecontent() {
			return templicensecontent;
		}

		public void setTemplicensecontent(LicenseContent templicensecontent) {
			this.templicensecontent = templicensecontent;
		}
		
		/**
		 * Closes any previous pair and creates both hantei windows at the given coordinates. The
		 * second is shown only when both main-panel device properties are set, non-empty and
		 * different from each other. Both vote maps are cleared so the new hantei starts without
		 * votes.
		 */
		public synchronized void showHantei(int x, int y, int x2, int y2)
		  {
			try
			  {
				if (hanteicomponent != null)
					{
					  hanteicomponent.close();
					  hanteicomponent2.close();
					}
				
			    hanteicomponent = new HanteiComponent(x,y);	
			    hanteicomponent2 = new HanteiComponent(x2,y2);
			    if (AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2() != null && !AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2().equals("") && AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel() != null && !AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel().equals("") && !AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel().equals(AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2()))
			      {
			    	hanteicomponent2.setVisible(true);
			      }
			    else
			      {
			    	hanteicomponent2.setVisible(false);  
			      }
			    refereesPointsRedHantei.clear();
			    refereesPointsBlueHantei.clear();
			  }
			catch (Exception e) { }
		  }
		
		/**
		 * Closes both windows and clears the votes, but keeps the references. isHantei afterwards
		 * depends on the closed window's visibility.
		 */
		public synchronized void hideHantei()
		  {
			try
			  {
				if (hanteicomponent != null)
				  {
					hanteicomponent.close();	
					hanteicomponent2.close();
					refereesPointsRedHantei.clear();
					refereesPointsBlueHantei.clear();
				  }
			  }
			catch (Exception e) { }
		  }
		
		/**
		 * Sets the final text on both windows and sends event 191, only if a hantei was shown at
		 * some point.
		 */
		public synchronized void setFinalDecision(AnzeigeController acontrol)
		  {
			try
			  {
				if (hanteicomponent != null)
				  {
					hanteicomponent.setFinalDecisionText();
					hanteicomponent2.setFinalDecisionText();
					acontrol.notifyListeners(191, "");
				  }
			  }
			catch (Exception e) { }
		  }
		
		/**
		 * True only while the first hantei window exists and is visible. Exceptions count as
		 * false.
		 */
		public boolean isHantei()
		  {
			try
			  {
				if (hanteicomponent != null && hanteicomponent.isVisible())
					return true;
				return false;
			  }
			catch (Exception e)
			  {
				return false;
			  }
		  }

		public ProtestClockPanel getPcpakavr()
		  {
			return pcpakavr;
		  }

		public ProtestClockPanel getPcpaovr()
		  {
			return pcpaovr;
		  }

		public TreeMap<Integer, ScoringObject> getRefereesPointsRedHantei()
		  {
			return refereesPointsRedHantei;
		  }

		public TreeMap<Integer, ScoringObject> getRefereesPointsBlueHantei()
		  {
			return refereesPointsBlueHantei;
		  }
		
		/**
		 * True when the referee number appears in either side's hantei votes.
		 */
		public boolean hasrefereevoteHantei(int ref)
		  {
			if (refereesPointsRedHantei.containsKey(ref) || refereesPointsBlueHantei.containsKey(ref))
				return true;
			return false;
		  }
		
		public boolean isWKF2023()
		  {
			return true;
		  }
		
		/**
		 * Builds "match|redValue|redFlags|blueValue|blueFlags". A null or hidden window
		 * contributes "0" for both of its fields, and a failing match-id lookup leaves the first
		 * field empty. For example, "12|2|3|0|0" when only red is showing.
		 */
		public synchronized String getScoreFlagsMessage()
		  {
			String matchNumber = "";
			String akapoints = "0";
			String akaflags = "0";
			String aopoints = "0";
			String aoflags = "0";
			
			try
			 {
				matchNumber = getAnzeige().getMatchid();
			 }
			catch (Exception e) { }
			try
			  {
				if (pcpaka != null && pcpaka.isVisible())
				  {
				    akapoints = "" + pcpaka.getValueIndex();
				    akaflags = "" + pcpaka.getRefcount();
				  }
			  }
			catch (Exception e) { }
			
			try
			  {
				if (pcpao != null && pcpao.isVisible())
				  {
					aopoints = "" + pcpao.getValueIndex();
					aoflags = "" + pcpao.getRefcount();
				  }
			  }
			catch (Exception e) { }
			
			return matchNumber + "|" + akapoints + "|" + akaflags + "|" + aopoints + "|" + aoflags;
		  }
		
		/**
		 * Builds "match|1|redFlags|blueFlags". The second field is always "1", and a hidden side
		 * reports "0" flags.
		 */
		public synchronized String getScoreFlagsMessageHantei()
		  {
			String matchNumber = "";
			String status = "1";
			String akaflags = "0";
			String aoflags = "0";
			
			try
			 {
				matchNumber = getAnzeige().getMatchid();
			 }
			catch (Exception e) { }
			try
			  {
				if (pcpaka != null && pcpaka.isVisible())
				  {
				    akaflags = "" + pcpaka.getRefcount();
				  }
			  }
			catch (Exception e) { }
			
			try
			  {
				if (pcpao != null && pcpao.isVisible())
				  {
					aoflags = "" + pcpao.getRefcount();
				  }
			  }
			catch (Exception e) { }
			
			return matchNumber + "|" + status + "|" + akaflags + "|" + aoflags;
		  }
		
		/**
		 * Requires anzeigebig2 to be set; there is no null check.
		 */
		public void setVRIconAnzeige2Red(ImageIcon icon)
		  {
			anzeigebig2.getAkacomp().setIcon(icon);
		  }
		
		public void setVRIconAnzeige2Blue(ImageIcon icon)
		  {
			anzeigebig2.getAocomp().setIcon(icon);
		  }
		
		/**
		 * Replaces any open test window with a new TestClicker and sends event 1 through the
		 * control panel, so acp must already be set.
		 */
		public void openClickerTest()
		  {
			if (testclicker != null)
				testclicker.closeWindow();
			
			testclicker = new TestClicker();
			acp.getAcontrol().notifyListeners(1,"");
		  }
		
		public void clickerTestToFront()
		  {
			try
			  {
				if (testclicker != null)
				  {
				    testclicker.setState(JFrame.NORMAL);
				    testclicker.toFront();
				  }
			  }
			catch (Exception e) { }
		  }
		
		/**
		 * Forwarded only while test mode is on and a test window has been created.
		 */
		public void processTestScore(ScoringObject obj)
		  {
			if (isTestmode() && testclicker != null)
			  {
				testclicker.processScore(obj);
			  }
		  }

		public boolean isTestmode() {
			return isTestmode;
		}

		public void setTestmode(boolean isTestmode) {
			this.isTestmode = isTestmode;
		}

		public boolean isIsembedded() {
			return isembedded;
		}

		public void setIsembedded(boolean isembedded) {
			this.isembedded = isembedded;
		}

		public SerialPort getSerialPortClicker() {
			return serialPortClicker;
		} 

		public void setSerialPortClicker(SerialPort serialPortClicker) {
			this.serialPortClicker = serialPortClicker;
		}

		/**
		 * A null port counts as closed. Exceptions are printed and treated as closed.
		 */
		public boolean isSerialPortOpenClicker() {
			try
			 {
				return serialPortClicker != null && serialPortClicker.isOpen(); 
			 }
			catch (Exception e)
			 {
				e.printStackTrace();
				return false;
			 }
		}
		
		/**
		 * Creates the popup once and reuses it. Each call replaces the text before showing.
		 */
		public void showFadeMessagePopupGeneral(String text)
		  {
			if (fadmpopgeneral == null)
				fadmpopgeneral = new FadeMessagePopup(100,true);
			fadmpopgeneral.setText(text);
			fadmpopgeneral.simplyShow();
		  }
		
		/**
		 * Appends to the text of a visible popup. A hidden or missing popup is shown instead with
		 * only this text.
		 */
		public void appendFadeMessagePopupGeneral(String text)
		  {
			if (fadmpopgeneral != null && fadmpopgeneral.isVisible())
			  {
				fadmpopgeneral.appendText(text);
				fadmpopgeneral.simplyShow();
			  }
			else
			  showFadeMessagePopupGeneral(text);
		  }
		
		public void hideFadeMessagePopupGeneral()
		  {
			if (fadmpopgeneral != null)
				fadmpopgeneral.simplyHide();
		  }
		
		
		
		/**
		 * Creates the popup once, swaps its image and keeps it on top of other windows.
		 */
		public void showFadeMessageClicker(String img)
		  {
			if (fcip == null) 
				fcip = new FadeClickerInactivePopup();
			fcip.setImage(img);
			fcip.setVisible(true);
			fcip.setAlwaysOnTop(true);
		  }
		
		
		public void hideFadeMessageClicker()
		  {
			if (fcip != null)
				fcip.setVisible(false);
		  }
		
		/**
		 * Opens the keystore file under keystore/ relative to the working directory with the JVM's
		 * default keystore type, and returns the public key of the certificate under the fixed
		 * alias. Any failure, including a missing alias, prints a trace and returns null instead
		 * of throwing.
		 */
		public PublicKey loadPublicKeyWB() throws IOException, NoSuchAlgorithmException, InvalidKeySpecException
		  {
			try
			  {
				// Load the PublicKey from the supplied KeyStore
				FileInputStream is = new FileInputStream("keystore/weissbrand");
				KeyStore keystore = KeyStore.getInstance(KeyStore.getDefaultType());
				keystore.load(is, "KEYSTORE_PASSWORD".toCharArray());
				String alias = "weissbrand";
				Certificate cert = keystore.getCertificate(alias);
				PublicKey publicKey = cert.getPublicKey();
				is.close();
				return publicKey;	 
			  }
			catch (Exception e)
			  {
				e.printStackTrace();
				return null;
			  }
		  }
		
		/**
		 * Encrypts UTF-8 bytes of the input with RSA using the provider's default mode and
		 * padding, and returns the ciphertext as Base64. The input must fit one RSA block. For a
		 * 2048-bit key with PKCS#1 padding that is at most 245 bytes; longer input throws to the
		 * caller. Returns an empty string when the key cannot be loaded.
		 */
		public String encodeWB(String toEncode) throws Exception
		  {
			PublicKey publicKey = loadPublicKeyWB();
			if (publicKey != null)
			  {
				// Encode the String
				Cipher cipher = Cipher.getInstance("RSA");
				cipher.init(Cipher.ENCRYPT_MODE, publicKey);
				byte[] bytes = cipher.doFinal(toEncode.getBytes(StandardCharsets.UTF_8));
				return new String(Base64.getEncoder().encode(bytes));
				
			  }
			return "";
		  }
		
		public PublicKey loadPublicKeySportdata4WB() throws IOException, NoSuchAlgorithmException, InvalidKeySpecException
		  {
			try
			  {
				// Load the PublicKey from the supplied KeyStore
				FileInputStream is = new FileInputStream("keystore/weissbrand");
				KeyStore keystore = KeyStore.getInstance(KeyStore.getDefaultType());
				keystore.load(is, Password.deobfuscate("1ztx6hfe8vzp7zas7gz68yex5qha").toCharArray());
				String alias = "sportdata4wb";
				Certificate cert = keystore.getCertificate(alias);
				PublicKey publicKey = cert.getPublicKey();
				is.close();
				return publicKey;	 
			  }
			catch (Exception e)
			  {
				e.printStackTrace();
				return null;
			  }
		  }
		
		/**
		 * Same RSA and Base64 steps as encodeWB, using the public key just loaded. It returns an
		 * empty string when that key is missing.
		 */
		public String encodeSportdata4WB(String toEncode) throws Exception
		  {
			PublicKey publicKey = loadPublicKeySportdata4WB();
			if (publicKey != null)
			  {
				// Encode the String
				Cipher cipher = Cipher.getInstance("RSA");
				cipher.init(Cipher.ENCRYPT_MODE, publicKey);
				byte[] bytes = cipher.doFinal(toEncode.getBytes(StandardCharsets.UTF_8));
				return new String(Base64.getEncoder().encode(bytes));
				
			  }
			return "";
		  }
		
		/**
		 * Reads the private key for the same alias from the same store. The key password is passed
		 * separately from the store password. Returns null on any failure, including a wrong key
		 * type, since the cast throws inside the try.
		 */
		public PrivateKey loadPrivateKeySportdata4WB() throws IOException, NoSuchAlgorithmException, InvalidKeySpecException
		  {
			try
			  {
				// Load the PrivateKey from the supplied KeyStore
				FileInputStream is = new FileInputStream("keystore/weissbrand");
				KeyStore keystore = KeyStore.getInstance(KeyStore.getDefaultType());
				keystore.load(is, Password.deobfuscate("1ztx6hfe8vzp7zas7gz68yex5qha").toCharArray());
				String alias = "sportdata4wb";
				
				PrivateKey privateKey = (PrivateKey) keystore.getKey(alias, Password.deobfuscate("1t655d6d2rbc4ebc9z2s2m8u6j5x2han3otm9czm4k8d5x04").toCharArray());
				is.close();
				return privateKey;	 
			  }
			catch (Exception e)
			  {
				e.printStackTrace();
				return null;
			  }
		  }
		
		/**
		 * Base64-decodes the input, then decrypts it with RSA and the loaded private key. Invalid
		 * Base64 or a ciphertext that does not match the key throws to the caller. Returns an
		 * empty string when the private key cannot be loaded.
		 */
		public String decodeSportdata4WB(String toDecode) throws Exception
		  {
			PrivateKey privateKey = loadPrivateKeySportdata4WB();
			if (privateKey != null)
			  {
				// decode the String
				byte[] decodedEncryptedFirstString = Base64.getDecoder().decode(toDecode);
				Cipher decryptCipher =  Cipher.getInstance("RSA");
				decryptCipher.init(Cipher.DECRYPT_MODE, privateKey);
				byte[] decryptedFirstStringByte = decryptCipher.doFinal(decodedEncryptedFirstString);
				return new String(decryptedFirstStringByte);
			  }
			return "";
		  }
		
		/**
		 * Stops the previous checker before creating a new one, so the field always names the one
		 * that is running, each on its own named thread.
		 */
		public void startClickerKeepAliveChecker()
		  {
			if (clickerKeepAliveChecker != null)
				clickerKeepAliveChecker.stopChecker();
			clickerKeepAliveChecker = new ClickerKeepAliveChecker();
		    Thread thread = new Thread(clickerKeepAliveChecker, "ClickerKeepAliveChecker");
		    thread.start();
		  }
		
		/**
		 * Stops the current checker but keeps the reference. Calling it again just calls
		 * stopChecker again.
		 */
		public void stopClickerKeepAliveChecker()
		  {
			if (clickerKeepAliveChecker != null)
				clickerKeepAliveChecker.stopChecker();
		  }
		
		/**
		 * Reads the font file from the fonts directory on every call. Font.createFont yields a
		 * 1-point font, so deriveFont applies the requested size. A missing or unreadable file
		 * falls back to a bold Dialog font of the same size.
		 */
		public Font getFontBigShouldersBold(int size)
		  {
			if (Files.exists(Path.of("fonts/BigShoulders-Bold.ttf")))
			  {
				try
				  {
					Font font = Font.createFont(Font.TRUETYPE_FONT, new File("fonts/BigShoulders-Bold.ttf"));
					Font myFont = font.deriveFont((float)size);   
					if (myFont != null)
						return myFont;
					return new Font("Dialog",Font.BOLD, size);
				  }	
				catch (Exception e)
				  {
					return new Font("Dialog",Font.BOLD, size);
				  }
			  }
			  return new Font("Dialog",Font.BOLD, size);
		  }
		
		/**
		 * Same loading and fallback as getFontBigShouldersBold, but for the Black weight file.
		 */
		public Font getFontBigShouldersBlack(int size)
		  {
			if (Files.exists(Path.of("fonts/BigShoulders-Black.ttf")))
			  {
				try
				  {
					Font font = Font.createFont(Font.TRUETYPE_FONT, new File("fonts/BigShoulders-Black.ttf"));
					Font myFont = font.deriveFont((float)size);   
					if (myFont != null)
						return myFont;
					return new Font("Dialog",Font.BOLD, size);
				  }	
				catch (Exception e)
				  {
					return new Font("Dialog",Font.BOLD, size);
				  }
			  }
			  return new Font("Dialog",Font.BOLD, size);
		  }
  }
