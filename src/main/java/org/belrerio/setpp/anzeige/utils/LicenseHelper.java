/*
 * Handles license installation and a local list of blocked license entries. openWizard shows the
 * license wizard for AnzeigeMaster's license manager as a modal dialog centred on the default
 * screen, and deleteLicense removes the stored license node from user preferences. The list lives
 * in licenses/Default.License.txt, relative to the working directory. checkCreateBLFile creates
 * the file empty when it is missing, loadLicenses reads it once into LBL when the class is
 * initialized, and downloadBlacklist rewrites it in the background from a downloaded copy.
 */
package org.belrerio.setpp.anzeige.utils;

import de.schlichtherle.license.wizard.LicenseWizard;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JMenuBar;

import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;

/**
 * Class with functionality for the license wizard and the license blacklist. 
 * 
 *
 */
public class LicenseHelper {

	/**
	 * Each non-blank line is both key and value, so LBL works as a set for lookups. Nothing here
	 * reloads it after the file changes.
	 */
	public final static HashMap<String, String> LBL = loadLicenses();

	/**
	 * Opens the license wizard
	 */
	public static void openWizard() {
		final LicenseWizard		lw	= new LicenseWizard(AnzeigeMaster.getInstance().getLicenseManager());
		final JMenuBar menubar = new JMenuBar();
		final JButton buninstall = new JButton("Uninstall License");
		buninstall.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent evt) {
		      // Switches the wizard to the panel named UNINSTALL_PANEL.
		      lw.setCurrentPanel("UNINSTALL_PANEL");
		    }
		});
		menubar.add(buninstall);
		lw.getDialog().setJMenuBar(menubar);
		Dimension screenSize = GrafikDeviceUtils.getDefaultScreenSize();
		// Centres a 600x600 dialog; on a 1920x1080 default screen it is placed at 660, 240.
		lw.getDialog().setBounds((screenSize.width-600)/2, (screenSize.height-600)/2, 600, 600);
		Image img=lw.getDialog().getToolkit().getImage("images/setlogo.png");
		MediaTracker mt=new MediaTracker(lw.getDialog());
		mt.addImage(img,0);
		try { 
			// Waits until the icon image has loaded, so setIconImage gets a complete image; an
			// interrupt just skips the wait.
			mt.waitForAll();  
		}  
		catch (InterruptedException e){}
		lw.getDialog().setIconImage(img);
		lw.setTitle("SET Point Panel License Manager");
		// Blocks until the dialog closes, because the dialog is modal.
		lw.showModalDialog();
	}

	
	/**
	 * Deletes the license in preferences
	 */
	public static void deleteLicense() {
		try {
			// Removes the whole node together with all its keys. A BackingStoreException is
			// ignored, so a failed removal goes unreported.
			Preferences.userRoot().node("/set/pointpanel").removeNode();
		} catch (BackingStoreException e) { }
	}

	
	/**
	 * Loads the blacklisted licenses from the licenses folder
	 */
	private static HashMap<String, String> loadLicenses() {
		HashMap<String, String> lbl = new HashMap<String, String>();
		try {
	    	// Makes sure the file exists before reading it, so a first run loads an empty map.
	    	checkCreateBLFile();
			String line = "";
		    ReadFile readfile = new ReadFile("licenses", "Default.License.txt");
		    while((line = readfile.readLine()) != null) {
		    	if (!line.trim().equals("")) {
		    		lbl.put(line, line);
		    	}
		    }
		} catch (Exception e) { }
		return lbl;
	}

	
	/**
	 * Check if blacklist exists. If not,  creates empty blacklist
	 */
	public static void checkCreateBLFile(){
    	try {
	        File dir = new File("licenses");
	        if (!dir.exists()) {
	        	dir.mkdirs();
	        }
	        File file = new File("licenses/Default.License.txt");
	        if (!file.exists()) {
	            WriteFile flw1 = new WriteFile("licenses/Default.License.txt");
	            flw1.write("");							
	            flw1.close();
	        }
    	} catch (Exception e) { }
	}


	/**
	 * Downloads the blacklist and writes its entries obfuscated to the local blacklist
	 */
	public static void downloadBlacklist(){
    	try {
    		Thread thread = new Thread() {
    			@Override
    			public void run() {
    		    	try {
		    			checkCreateBLFile();
		    			PhpPostConnect con = new PhpPostConnect(new URL("http://setopen.vendor.example/setversion/blacklist.txt"));
		                // The download is saved as Default.LicenseBL.txt. The rewrite below runs
		                // only when licenses/Default.License.BL.txt does not exist.
		                con.downloadFile("licenses/Default.LicenseBL.txt", false);
		                File file = new File("licenses/Default.License.BL.txt");
		                if (!file.exists()) {
		        			checkCreateBLFile();
		        			String line = "";
		        		    ReadFile readfile = new ReadFile("licenses", "Default.LicenseBL.txt");
		        		    // Each non-blank downloaded line is passed through Passwort and
		        		    // written to the local list through WriteFile. Any failure is dropped
		        		    // silently.
		        		    WriteFile flw1 = new WriteFile("licenses/Default.License.txt");
		        		    while((line = readfile.readLine()) != null) {
		        		    	if (!line.trim().equals("")) {
		        		            flw1.write(Passwort.obfuscate(line));							
		        		    	}
		        		    }
		        		    flw1.close();
		        		}
    		        } catch (Exception e) { }
	        	}
    		};
    		thread.start();
    	} catch (Exception e) { }
	}

}
