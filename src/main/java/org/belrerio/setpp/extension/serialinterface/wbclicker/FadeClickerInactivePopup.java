/*
 * Shows a 640 by 401 frame centred on the default screen, holding one image: a default picture
 * until setImage swaps it. Closing the window disposes the frame.
 */
package org.belrerio.setpp.extension.serialinterface.wbclicker;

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
import javax.swing.border.EtchedBorder;

import org.belrerio.setpp.anzeige.utils.GrafikDeviceUtils;

public class FadeClickerInactivePopup extends JFrame  {

	private static final long serialVersionUID = 1L;

	private JPanel contentPanel;
	private JLabel imageLabel;

	
	public FadeClickerInactivePopup() {

		initComponents();
		
		Dimension screenSize = GrafikDeviceUtils.getDefaultScreenSize();
		// On a 1920 by 1080 screen the origin is ((1920-640)/2, (1080-401)/2) = (640, 339), with
		// integer division dropping the half pixel.
		this.setBounds((screenSize.width - 640) / 2,(screenSize.height - 401) / 2 , 640, 401);

		Image img = this.getToolkit().getImage("images/setlogo.png");
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);

		try {
		  // Blocks the constructor until the icon image has loaded; an interrupt is swallowed and
		  // the icon is set anyway.
		  mt.waitForAll();
		}
		catch (InterruptedException e) {}

		this.setIconImage(img);
		
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		
	}

	private void initComponents() {

		contentPanel = new JPanel();
		contentPanel.setLayout(new GridLayout(1, 1));

		contentPanel.setBackground(Color.WHITE);
		
		imageLabel = new JLabel( new ImageIcon( "images/gamepad-inactive-big.png" ) );
		contentPanel.add(imageLabel);
		
		this.getContentPane().add(contentPanel, BorderLayout.CENTER);

		contentPanel.setBorder(new EtchedBorder());
	}
	
	public void setImage (String img) {
		
		// img must not be null; an empty path restores the default image, and any other string is
		// used as an image file path.
		if (img.equals("")) {
		
			imageLabel.setIcon( new ImageIcon( "images/gamepad-inactive-big.png" ) );
		} 
		else
		{
			imageLabel.setIcon( new ImageIcon( img ) );			
		}		
	}
	
	
}
