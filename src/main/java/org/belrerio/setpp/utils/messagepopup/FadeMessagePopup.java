/*
 * Shows an undecorated 1000x150 message window, centred horizontally at a vertical position chosen
 * by the caller, with an icon above a bold white centred label on a dark grey panel. Text is held
 * as HTML in the label: setText replaces it with one centred paragraph, and appendText adds a
 * further paragraph below the existing ones. A click on the label or the panel calls fadeOut,
 * which hides and disposes the window. startFading and simplyShow do the same thing, showing the
 * window and keeping it above others, with no gradual change in between.
 */
package org.belrerio.setpp.utils.messagepopup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import org.belrerio.setpp.anzeige.utils.GrafikDeviceUtils;

public class FadeMessagePopup extends JFrame {
    private static final long serialVersionUID = 1L;
    private JPanel panel;
    private JLabel label;
        
    /**
     * y is the top edge in screen pixels; when show is true the window appears at once, otherwise
     * the caller shows it later.
     */
    public FadeMessagePopup(int y,boolean show) {    	  	  
    	// Swing accepts setUndecorated only while the frame is not yet displayable, so it must
    	// stay ahead of anything that shows the window.
    	this.setUndecorated(true);
        initComponents ();
        
        Dimension screenSize = GrafikDeviceUtils.getDefaultScreenSize();
                    
        // On a 1920-pixel-wide screen x = (1920-1000)/2 = 460; a screen narrower than 1000 pixels
        // gives a negative x.
        this.setBounds((screenSize.width-1000)/2,y,1000,150);            
        if(show) {
        	simplyShow();
        }
    }
    private void initComponents()
    {      
        panel = new JPanel ();   
        panel.setLayout(new BorderLayout());
        label = new JLabel("");
        
        Font font = new Font ("Dialog", Font.BOLD, 15);
        label.setFont(font);
        
        panel.setBackground (Color.DARK_GRAY);
        label.setBackground(Color.DARK_GRAY);
        label.setForeground(Color.WHITE);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setVerticalAlignment(SwingConstants.CENTER);
        panel.add(new JLabel (new ImageIcon ("images/cancel.png")),BorderLayout.NORTH);
        panel.add (label,BorderLayout.CENTER);
                
        
        getContentPane().add (panel, BorderLayout.CENTER);

        panel.setBorder (new EtchedBorder());
                
        // Once the label has its own mouse listener, clicks on the text go to the label and not
        // the panel, so both need a listener to close the window wherever it is clicked.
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
     * The text is put into the HTML as it stands, so any tags it contains are rendered; revalidate
     * makes the layout take the new size of the text into account.
     */
    public void setText(String text) {
    	label.setText("<html><p align=center>"+text+"</p></html>");    	
    	label.repaint();
    	panel.revalidate();
    }
    /**
     * The outer html tags are removed and added back around old plus new content. After
     * setText("A") then appendText("B"), the label holds <html><p align=center>A</p><br><p
     * align=center>B</p></html>. If no text was ever set, the result starts with a line break.
     */
    public void appendText(String text) {
    	String textold = label.getText().replace("<html>", "").replace("</html>","");    	
    	label.setText("<html>"+textold+"<br><p align=center>"+text+"</p></html>");    	
    	label.repaint();
    	panel.revalidate();
    }    
    public void startFading() {         
         this.setVisible(true);
         this.setAlwaysOnTop(true);         
    }
    /**
     * Dispose frees the window's native resources.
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
