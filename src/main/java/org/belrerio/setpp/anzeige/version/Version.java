package org.belrerio.setpp.anzeige.version;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.GregorianCalendar;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

import org.belrerio.setpp.anzeige.utils.DateUtils;
import org.belrerio.setpp.anzeige.utils.GrafikDeviceUtils;
import org.belrerio.setpp.anzeige.utils.JLinkLabel;
import org.belrerio.setpp.anzeige.utils.License;

/*
 * Fenster mit den Versionsinformationen
 */

public class Version extends JFrame implements ActionListener {

	private static final long serialVersionUID = -769281623838165806L;
	public static String VERSION = "v 4.0.0";
	JButton okButton = new JButton("    Ok    ");
	JPanel topPanel = new JPanel();
	JPanel centerPanel = new JPanel();
	JPanel bottomPanel = new JPanel();
	Image iconImage;
	JLinkLabel link = new JLinkLabel(" http://set.vendor.example ", "http://set.vendor.example");

	public Version() {

		Container cp = getContentPane();
		Dimension screenSize = GrafikDeviceUtils.getDefaultScreenSize();
		// Centres a 700 by 400 window; on a 1920 by 1080 screen the top-left corner lands at 610,
		// 340.
		setBounds((screenSize.width - 700) / 2, (screenSize.height - 400) / 2, 700, 400);
		cp.setLayout(new BorderLayout());

		// Logo
		setIconImage(iconImage);
		setTitle("About SET Point Panel");
		setBackground(Color.LIGHT_GRAY);

		// Bild mit Versionslabel in TopPanel
		JPanel pbild = new JPanel();
		JLabel bild = new JLabel();
		bild.setIcon(new ImageIcon("images/wkvlogo-klein.png"));
		bild.setBorder(new BevelBorder(BevelBorder.LOWERED));
		pbild.add(bild);
		// With one row fixed, GridLayout makes two columns for the two panels added, giving the
		// version label and the logo equal halves.
		topPanel.setLayout(new GridLayout(1, 1));
		JPanel versionPanel = new JPanel();
		versionPanel.setLayout(new BorderLayout());
		JLabel lversion = new JLabel();
		lversion.setFont(new Font("Dialog", Font.BOLD, 20));
		lversion.setText(" SET Point Panel " + VERSION);
		versionPanel.add(lversion, BorderLayout.CENTER);
		topPanel.add(versionPanel);
		topPanel.add(pbild);
		cp.add(topPanel, BorderLayout.NORTH);

		JLabel ltext = new JLabel();
		// A JLabel renders text starting with <html> as HTML, so each <br> becomes a line break.
		String text = "<html>";
		text += "License: " + License.getLicense() + "<br><br>";
		text += "Copyright " + getCopyright() + ". All rights reserved.<br>";
		text += "For questions and further informations:<br>";
		text += "Contact: admin@vendor.example<br><br>";
		text += "For news and updates please visit:<br></html>";
		ltext.setText(text);
		centerPanel.setLayout(new BorderLayout());
		centerPanel.add(ltext, BorderLayout.CENTER);
		centerPanel.add(new JLabel(" "), BorderLayout.WEST);
		centerPanel.add(link, BorderLayout.SOUTH);
		cp.add(centerPanel, BorderLayout.CENTER);

		okButton.addActionListener(this);
		bottomPanel.add(okButton);

		cp.add(bottomPanel, BorderLayout.SOUTH);

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				setVisible(false);
				dispose();
			}
		});

		setVisible(true);
		setAlwaysOnTop(true);
	}

	@Override
	public void actionPerformed(ActionEvent ae) {

		Object source = ae.getSource();
		// The Ok button is the only component registered with this listener.
		if (source.equals(okButton)) {
			setVisible(false);
			dispose();
		}
	}
	
	public static int getCurrentYear(){
		GregorianCalendar cal=new GregorianCalendar();		
		// Uses the default time zone and locale of the running system.
		return cal.get(GregorianCalendar.YEAR);
	}
	
	public static String getCopyright(){
		return "SET (c) Vendor Software Ltd 2000-"+getCurrentYear()+" ("+DateUtils.getDateFormatedShort()+") -WKF Approved Software-";
	}
}
