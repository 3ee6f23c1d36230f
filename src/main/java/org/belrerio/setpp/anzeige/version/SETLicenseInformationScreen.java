/*
 * Shows a start-up window with the current licence, a hint on where the licence manager is found,
 * and two buttons. Either button hides and disposes the window. The manager button also forwards a
 * licence manager command to the control panel held by AnzeigeMaster. The constructor builds,
 * places and shows the window itself, so creating it is all a caller needs to do.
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

import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.ressource.AnzeigeResource;
import org.belrerio.setpp.anzeige.utils.GrafikDeviceUtils;
import org.belrerio.setpp.anzeige.utils.License;

/*
 * Fenster mit der Lizenzinformation beim Start
 */

public class SETLicenseInformationScreen extends JFrame implements ActionListener {

	private static final long serialVersionUID = 1L;
	JButton okButton = new JButton("    Ok    ");
	/**
	 * This resource string is used three times: as this button's text, in the hint text, and as
	 * the command of the event that actionPerformed forwards.
	 */
	JButton managerButton = new JButton(AnzeigeResource.getResourceString("license.manager.title"));

	/**
	 * Builds and shows the window itself: the licence that License.getLicense() reports and the
	 * way to the licence manager. Centred on parent, or on the default screen when it is null.
	 */
	public SETLicenseInformationScreen(JFrame parent) {

		Container cp = getContentPane();
		cp.setLayout(new BorderLayout());
		setTitle("SET Point Panel License");
		setIconImage(new ImageIcon("images/setlogo.png").getImage());

		JLabel llicense = new JLabel(" License: " + License.getLicense());
		llicense.setFont(new Font("Dialog", Font.BOLD, 16));
		cp.add(llicense, BorderLayout.NORTH);

		String manager = AnzeigeResource.getResourceString("license.manager.title");
		JLabel ltext = new JLabel("<html>To install or change a license open the menu<br>\"Point Panel " + manager
				+ "\" \u2192 \"" + manager + "\" or press the button below.</html>");
		JPanel centerPanel = new JPanel(new BorderLayout());
		centerPanel.add(new JLabel(" "), BorderLayout.WEST);
		centerPanel.add(ltext, BorderLayout.CENTER);
		cp.add(centerPanel, BorderLayout.CENTER);

		JPanel bottomPanel = new JPanel();
		// Both buttons share this listener; actionPerformed tells them apart by the event source.
		managerButton.addActionListener(this);
		okButton.addActionListener(this);
		bottomPanel.add(managerButton);
		bottomPanel.add(okButton);
		cp.add(bottomPanel, BorderLayout.SOUTH);

		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setSize(520, 200);
		// Without a parent, the window is centred by hand. On a 1920x1080 screen the origin is
		// ((1920-520)/2, (1080-200)/2) = (700, 440). The 520 and 200 must match setSize.
		if (parent != null) {
			setLocationRelativeTo(parent);
		} else {
			Dimension screenSize = GrafikDeviceUtils.getDefaultScreenSize();
			setLocation((screenSize.width - 520) / 2, (screenSize.height - 200) / 2);
		}
		setVisible(true);
		// This is set after the window is shown, so the window stays above other windows from then
		// on.
		setAlwaysOnTop(true);
	}

	@Override
	public void actionPerformed(ActionEvent ae) {

		// Either button first hides and disposes the window; only the manager button then goes on
		// to the forwarded command.
		setVisible(false);
		dispose();
		if (ae.getSource().equals(managerButton)) {
			// the same command as the licence manager menu of the control panel
			AnzeigeMaster.getInstance().getAcp().actionPerformed(new ActionEvent(managerButton,
					ActionEvent.ACTION_PERFORMED, AnzeigeResource.getResourceString("license.manager.title")));
		}
	}
}
