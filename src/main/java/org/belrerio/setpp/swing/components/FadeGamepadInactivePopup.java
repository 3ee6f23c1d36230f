/*
 * Shows a fixed 640x401 window centred on the default screen, holding a white panel with one large
 * image label inside an etched border. The constructor builds the content first, then sizes and
 * places the window, sets a taskbar icon and stops the close control from closing it. The window
 * is not made visible here, so whoever creates it must show it and later hide or dispose it.
 */
package org.belrerio.setpp.swing.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;

import org.belrerio.setpp.anzeige.utils.GrafikDeviceUtils;

public class FadeGamepadInactivePopup extends JFrame {
    private static final long serialVersionUID = 1L;
    private JPanel panel;
        
    public FadeGamepadInactivePopup() {    	  	  
        initComponents ();
        
        Dimension screenSize = GrafikDeviceUtils.getDefaultScreenSize();
        
        // Centring uses integer division; a 1920x1080 screen gives x = (1920-640)/2 = 640 and y =
        // (1080-401)/2 = 339.
        this.setBounds((screenSize.width-640)/2, (screenSize.height-401)/2,640,401);         
        
        // show app-logo in taskbar
        Image img =  getToolkit().getImage("images/setlogo.png");
         // The tracker blocks until the icon image is loaded, so the frame receives a ready image;
         // an interrupt ends the wait early and is ignored.
         MediaTracker mt = new MediaTracker(this);
         mt.addImage(img, 0);
         try {
           mt.waitForAll();
         } catch (InterruptedException e) {}
         this.setIconImage(img);
         
         this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    }
    
    private void initComponents()
    {      
        panel = new JPanel();   
        panel.setLayout(new GridLayout(1,1));
        
        panel.setBackground (Color.WHITE);
        
        panel.add (new JLabel (new ImageIcon ("images/gamepad-inactive-big.png")));
        getContentPane().add (panel, BorderLayout.CENTER);

        panel.setBorder (new EtchedBorder());                        
    }
}
