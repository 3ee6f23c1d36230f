package org.belrerio.setpp.anzeige.version;

import javax.swing.JFrame;

// Placeholder: compiles only; its issue fills it in.
public class SETLicenseInformationScreen extends JFrame {
	private static final long serialVersionUID = 1L;
	public SETLicenseInformationScreen(JFrame parent) {
	}
}
