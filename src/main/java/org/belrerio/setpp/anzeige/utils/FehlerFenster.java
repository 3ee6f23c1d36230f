/*
 * Shows a modal, always-on-top information dialog titled "Attention" with the given text; the
 * constructor blocks until the user closes it.
 */
package org.belrerio.setpp.anzeige.utils;

import java.awt.Image;
import java.awt.MediaTracker;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class FehlerFenster {
    public FehlerFenster(String str) {
        JOptionPane jop = new JOptionPane(str, JOptionPane.INFORMATION_MESSAGE);
        JDialog dialog = jop.createDialog("Attention");
        
        // The icon path is resolved against the working directory, and the tracker waits until the
        // icon is fully decoded before it is set.
        Image img = dialog.getToolkit().getImage( "images/setlogo.png" );  
        MediaTracker tracker = new MediaTracker(dialog);
        tracker.addImage(img, 0);
        try {
			tracker.waitForAll();
		} catch (InterruptedException e) {}

         dialog.setIconImage(img);
        
        dialog.setAlwaysOnTop(true);
        dialog.setModal(true);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.setVisible(true);
    }
}
