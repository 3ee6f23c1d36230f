/*
 * Shows a 700x700 window, centred on the default screen, with a PIN, the scoring authentication
 * URL and a QR code that encodes the same URL. The constructor loads the window icon, builds the
 * layout and then renders the QR code into the image panel. Both the window's close box and the
 * close button lead to the same hide-and-dispose step.
 */
package org.belrerio.setpp.barcode;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXImagePanel;
import org.jdesktop.swingx.JXImagePanel.Style;
import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.ressource.AnzeigeResource;
import org.belrerio.setpp.anzeige.utils.GrafikDeviceUtils;

public class BarcodeDialog extends JFrame implements ActionListener{
	private static final long serialVersionUID = 3970362580306447158L;
	/////////////////////////////////////////////// 
	// components
	private JButton closeButton;
	private JXImagePanel qrImagePanel; // QR code
	private JLabel pinLabel;
	
	///////////////////////////////////////////////
// constructors
	public BarcodeDialog() {
		setTitle("Scoring APP Authentication");
		Dimension dim=GrafikDeviceUtils.getDefaultScreenSize();
		// Centres the fixed size on screen, e.g. a 1920x1080 screen gives x=(1920-700)/2=610 and
		// y=(1080-700)/2=190.
		setBounds((dim.width-700)/2,(dim.height-700)/2,700,700);
		// set Icon
		Image titleImage=getToolkit().getImage("images/qrcode.jpg");
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(titleImage,0);
		try {
			// Blocks until the icon has loaded so setIconImage gets a complete image; an
			// interruption is ignored and the icon is set anyway.
			mt.waitForAll();
		} catch (InterruptedException e){}
		setIconImage(titleImage);        
		
		initLayout();
		// Must come after initLayout, because qrImagePanel is still null until initLayout creates
		// it.
		updateQrCode();
	
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				closeDialog();
			}
		});
	
	}
	
	///////////////////////////////////////////////
	// init layout
	private void initLayout(){
		setLayout(new BorderLayout());
		
		
		pinLabel=new JLabel("PIN: "+AnzeigeMaster.getInstance().generateRandomPin());
		Font font=new Font("Dialog", Font.BOLD, 30);
		pinLabel.setFont(font);
		pinLabel.setHorizontalAlignment(SwingConstants.CENTER);
	
		JPanel pnorth = new JPanel();
		// Two stacked rows: the PIN first, then the URL, both in the same bold 30-point font.
		pnorth.setLayout(new GridLayout(2,1));
		pnorth.add(pinLabel);
		
		JLabel lurl=new JLabel("URL: "+AnzeigeMaster.getInstance().getServletScoringAuthUrlIP());
		lurl.setFont(font);
		lurl.setHorizontalAlignment(SwingConstants.CENTER);
		pnorth.add(lurl);
		
		add(pnorth,BorderLayout.NORTH);
		
		qrImagePanel=new JXImagePanel();
		qrImagePanel.setOpaque(true);
		qrImagePanel.setMinimumSize(new Dimension(200,200));
		qrImagePanel.setPreferredSize(new Dimension(200,200));
		qrImagePanel.setStyle(Style.SCALED_KEEP_ASPECT_RATIO);
		add(qrImagePanel,BorderLayout.CENTER);
		
		closeButton = new JButton(AnzeigeResource.getResourceString("general.close"));
		closeButton.addActionListener(this);
		JPanel pbutton = new JPanel();
		pbutton.add(closeButton);
		add(pbutton,BorderLayout.SOUTH);
	}
	
	private void updateQrCode(){
		BufferedImage image=null;
		try{
			  // Builds a 200x200 pixel QR image from the same URL shown in the label; any
			  // exception leaves image null.
			  image = QrCode.generateQRCodeImage(AnzeigeMaster.getInstance().getServletScoringAuthUrlIP(), 200, 200);
		}catch(Exception e){
		}
		// When generation failed, the panel's image is cleared, so the centre area stays empty
		// instead of showing stale content.
		if (image!=null){
			qrImagePanel.setImage(image);
			qrImagePanel.setStyle(Style.SCALED_KEEP_ASPECT_RATIO);
		}else qrImagePanel.setImage(null);
			
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		Object source=e.getSource();
		if (source.equals(closeButton)){
			closeDialog();
		}	
	}

	
	/**
	 * Hides the frame, then releases its native window resources.
	 */
	private void closeDialog() {
		setVisible(false);
		dispose();
	}
	
}
