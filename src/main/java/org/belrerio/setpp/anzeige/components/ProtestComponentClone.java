/*
 * Provides an undecorated window whose single centred label shows whatever image setIcon is given,
 * on a chosen background colour. The constructor titles and sizes the frame, loads its icon image,
 * builds the label, and makes closing the window hide and dispose it.
 */
package org.belrerio.setpp.anzeige.components;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.belrerio.setpp.anzeige.constants.MainConstants;
import org.belrerio.setpp.anzeige.utils.License;
import org.belrerio.setpp.anzeige.version.Version;

public class ProtestComponentClone extends JFrame{
	private static final long serialVersionUID = -4446541375927270064L;
	
	private JPanel panel;
	private JLabel imageLabel;

	private Color backgroundColor = MainConstants.BACK_COLOR;
	
	public ProtestComponentClone(int width, int height, Color bgcolor){
		backgroundColor = bgcolor;
		
		setTitle(Version.getCopyright() + " (" + License.getLicense() + ")");
		setSize(width, height);
		setUndecorated(true);
		
		Image img = getToolkit().getImage("images/setlogo.png");
	    MediaTracker mt = new MediaTracker(this);
	    mt.addImage(img, 0);
	    // Blocks until the icon image has loaded so setIconImage receives a complete image; an
	    // interruption just ends the wait.
	    try { 
	    	mt.waitForAll(); 
	    } catch (InterruptedException e) { 
	    }
	    setIconImage(img);
	    setBackground(bgcolor);
	    initComponent();
	    // Closing from the window system and calling closeWindow both end in hiding then disposing
	    // the frame.
	    addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent event) {
                setVisible(false);
                dispose();
            }
	    });
	}
	
	public void initComponent(){
		setLayout(new GridLayout(1,1));
		
		panel = new JPanel();
		panel.setBackground(backgroundColor);
		panel.setLayout(new GridLayout(1, 1));
		
		imageLabel = new JLabel();
		imageLabel.setHorizontalAlignment(SwingConstants.CENTER);
		imageLabel.setVerticalAlignment(SwingConstants.CENTER);
		imageLabel.setForeground(Color.WHITE);
		imageLabel.setBackground(backgroundColor);
		panel.add(imageLabel);
		
		add(panel);
	}

	/**
	 * Only valid after construction, since imageLabel is created in initComponent.
	 */
	public void setIcon(BufferedImage image) {
		imageLabel.setIcon(new ImageIcon(image));
	}
	
	public void closeWindow(String score){
		setVisible(false);
		dispose();
	}


	
}
