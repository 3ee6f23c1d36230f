/*
 * Shows an undecorated 1600x300 window centred on the default screen, with black bold 70-point
 * text on a white panel. setText shows the string as given, so it is rendered as HTML only if the
 * caller starts it with an html tag. A click on the label or the panel calls fadeOut, which hides
 * and disposes the window. The constructor can show the window at once; otherwise startFading or
 * simplyShow, which behave the same, display it and keep it above other windows.
 */
package org.belrerio.setpp.utils.messagepopup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import org.belrerio.setpp.anzeige.utils.GrafikDeviceUtils;

public class FadeMessagePopupCenterBig extends JFrame {
    private static final long serialVersionUID = 1L;
    private JPanel panel;
    private JLabel label;
        
    public FadeMessagePopupCenterBig(boolean show) {    	  	  
    	// Swing allows setUndecorated only before the frame becomes displayable, so it comes
    	// before any call that shows it.
    	this.setUndecorated(true);
        initComponents ();
        
        Dimension screenSize = GrafikDeviceUtils.getDefaultScreenSize();
                    
        // Centred on both axes; a 1920x1080 screen gives x = (1920-1600)/2 = 160 and y =
        // (1080-300)/2 = 390.
        this.setBounds((screenSize.width-1600)/2,(screenSize.height-300)/2,1600,300);
        if(show) {
        	simplyShow();
        }
    }
    private void initComponents()
    {      
        panel = new JPanel ();   
        panel.setLayout(new BorderLayout());
        label = new JLabel("");
        
        Font font = new Font ("Dialog", Font.BOLD, 70);
        label.setFont(font);
        
        panel.setBackground (Color.WHITE);
        label.setBackground(Color.WHITE);        
        label.setForeground(Color.BLACK);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setVerticalAlignment(SwingConstants.CENTER);
        panel.add (label,BorderLayout.CENTER);
                
        
        getContentPane().add (panel, BorderLayout.CENTER);

        panel.setBorder (new EtchedBorder());
                
        // The label's own listener takes the clicks that land on the text, and the panel's
        // listener covers the rest of the window, so both are needed for a click anywhere to close
        // it.
        label.addMouseListener(new MouseListener()
        {        	
          @Override
          public void mouseClicked(MouseEvent mouseEvent)
          {
        	  fadeOut();  
          }

          @Override
          public void mouseEntered(MouseEvent mouseEvent)
          {                                 
          }

          @Override
          public void mouseExited(MouseEvent mouseEvent)
          {               
              
          }

          @Override
          public void mousePressed(MouseEvent mouseEvent)
          {
              
          }
          
          @Override
          public void mouseReleased(MouseEvent mouseEvent)
          {
              
          }
        });
        
        panel.addMouseListener(new MouseListener()
        {        	
          @Override
          public void mouseClicked(MouseEvent mouseEvent)
          {
        	  fadeOut();  
          }

          @Override
          public void mouseEntered(MouseEvent mouseEvent)
          {                                 
          }

          @Override
          public void mouseExited(MouseEvent mouseEvent)
          {               
              
          }

          @Override
          public void mousePressed(MouseEvent mouseEvent)
          {
              
          }
          
          @Override
          public void mouseReleased(MouseEvent mouseEvent)
          {
              
          }
        });
    }    
    
    /**
     * Plain text that is too wide for the label is cut short and not wrapped, so long messages
     * need an html wrapper from the caller; revalidate refreshes the layout.
     */
    public void setText(String text) {
    	label.setText(text);    	
    	label.repaint();
    	panel.revalidate();
    }
                
    public void startFading() {         
         this.setVisible(true);
         this.setAlwaysOnTop(true);         
    }
    /**
     * Dispose frees the window's native resources after hiding it.
     */
    public void  fadeOut() {         
         this.setVisible(false);
         this.dispose();
    }
    public void simplyShow() {    	
        this.setVisible(true);
        this.setAlwaysOnTop(true);  
    }
    public void simplyHide() {
        this.setVisible(false);
        this.dispose();        
    }
}
