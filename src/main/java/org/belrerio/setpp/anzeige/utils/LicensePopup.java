/*
 * Offers the user ways to get a license through a chain of option dialogs, and opens the chosen
 * web page in the desktop browser.
 */
package org.belrerio.setpp.anzeige.utils;

import java.awt.Desktop;
import java.net.URL;

import javax.swing.JOptionPane;

public class LicensePopup {

    public static void showLicensePopup() {
        Object[] options = { "Install", "Buy a new license", "Request a license for my online event", "Cancel" }; 
        // The return value is the index of the chosen option. 0 opens the wizard, 1 and 2 lead to
        // follow-up dialogs, and Cancel (3) or closing the dialog (-1) does nothing.
        int retval = JOptionPane.showOptionDialog(null, "There is no valid license for SET Point Panel installed. Do you want to install a valid license now?"
                +"\nIf you do not install a valid license, the software is used in DEMO mode.", "Attention", 
                JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options, options[0]);
        if (retval == 0) {
            LicenseHelper.openWizard();
        }
        else {
            // Each follow-up dialog maps index 0 to an online page and 1 to the contact page;
            // closing the dialog opens nothing.
            if (retval == 1) {
                Object[] options1 = { "Buy a new license online", "Contact our support team"}; 
                int retval1 = JOptionPane.showOptionDialog(null, "Do you want to buy the license online \nor contact our support team?", "Attention", 
                        JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options1, options1[0]);
                if (retval1 == 0) {
                    openURL("http://shop.vendor.example");
                }
                if (retval1 == 1) {
                    openURL("http://set.vendor.example/wp/#contact");
                }
            }
            if (retval == 2) {
                Object[] options2 = { "Request a license online", "Contact our support team"}; 
                int retval2 = JOptionPane.showOptionDialog(null, "You can use the online form \"SET Software Downloads\" with your \"Event Manager\" account \nor contact our support team.", "Attention", 
                        JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options2, options2[0]);
                if (retval2 == 0) {
                    openURL("https://www.vendor.example");
                }
                if (retval2 == 1) {
                    openURL("http://set.vendor.example/wp/#contact");
                }
            }
        }
    }
    
    public static void openURL(String url) {
        try {
            // Desktop may be unsupported or the URL malformed. Any such exception is passed to a
            // FehlerFenster together with the URL and the message instead of being thrown.
            Desktop.getDesktop().browse(new URL(url).toURI());
        }
        catch (Exception e) {
            new FehlerFenster("Error opening URL: "+url+"\n"+e.getMessage());
        }
    }
	
}
