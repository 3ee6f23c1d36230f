/*
 * Shows a window saying that a newer version exists. It gives the running version from
 * Version.VERSION and a clickable link to the download site. The Ok button or the close box
 * disposes it. The constructor builds, places and shows the window itself, so creating it is all a
 * caller needs to do.
 */
package org.belrerio.setpp.anzeige.version;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.belrerio.setpp.anzeige.utils.GrafikDeviceUtils;
import org.belrerio.setpp.anzeige.utils.JLinkLabel;

/*
 * Fenster: eine neue Version ist verfuegbar
 */

public class SetVersionUpdateScreen extends JFrame implements ActionListener {

	private static final long serialVersionUID = 1L;
	JButton okButton = new JButton("    Ok    ");
	/**
	 * The spaces around the shown text pad the link; the second argument is the URL that is opened
	 * on a click.
	 */
	JLinkLabel link = new JLinkLabel(" http://set.vendor.example ", "http://set.vendor.example");

	/**
	 * Builds and shows the window itself. Centred on parent, or on the default screen when it is
	 * null.
	 */
	public SetVersionUpdateScreen(JFrame parent) {

		Container cp = getContentPane();
		cp.setLayout(new BorderLayout());
		setTitle("SET Point Panel Update");
		setIconImage(new ImageIcon("images/setlogo.png").getImage());

		JLabel lnew = new JLabel(" A new version of SET Point Panel is available.");
		lnew.setFont(new Font("Dialog", Font.BOLD, 16));
		cp.add(lnew, BorderLayout.NORTH);

		JPanel centerPanel = new JPanel(new BorderLayout());
		centerPanel.add(new JLabel(" "), BorderLayout.WEST);
		// The label uses HTML so that the version and the download hint break onto separate lines
		// with <br>.
		centerPanel.add(new JLabel("<html>Your version: SET Point Panel " + Version.VERSION
				+ "<br><br>Download the new version at:</html>"), BorderLayout.CENTER);
		centerPanel.add(link, BorderLayout.SOUTH);
		cp.add(centerPanel, BorderLayout.CENTER);

		JPanel bottomPanel = new JPanel();
		okButton.addActionListener(this);
		bottomPanel.add(okButton);
		cp.add(bottomPanel, BorderLayout.SOUTH);

		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setSize(480, 200);
		if (parent != null) {
			setLocationRelativeTo(parent);
		} else {
			// Manual centring: on a 1366x768 screen the origin is ((1366-480)/2, (768-200)/2) =
			// (443, 284). The 480 and 200 must match setSize.
			Dimension screenSize = GrafikDeviceUtils.getDefaultScreenSize();
			setLocation((screenSize.width - 480) / 2, (screenSize.height - 200) / 2);
		}
		setVisible(true);
		setAlwaysOnTop(true);
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		// The window is disposed rather than only hidden, so it is never reused after Ok.
		setVisible(false);
		dispose();
	}
}
