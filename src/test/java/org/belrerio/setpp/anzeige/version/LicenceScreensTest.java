/*
 * Opens the licence information screen and the about window without a licence and reads all their
 * label texts, collected by texts, to check the licence line and the version.
 */
package org.belrerio.setpp.anzeige.version;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;

import javax.swing.JLabel;

import org.belrerio.setpp.TestMaster;
import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.junit.jupiter.api.Test;

class LicenceScreensTest {

	/**
	 * Appends each JLabel's text on its own line, then the texts nested in any container child,
	 * depth first.
	 */
	private static String texts(Container c) {
		StringBuilder sb = new StringBuilder();
		for (Component child : c.getComponents()) {
			if (child instanceof JLabel) {
				sb.append(((JLabel) child).getText()).append('\n');
			}
			if (child instanceof Container) {
				sb.append(texts((Container) child));
			}
		}
		return sb.toString();
	}

	@Test
	void withoutLicenceTheStandAloneProgramShowsTheFreeLicenceAndEmbeddedNone() throws Exception {
		AnzeigeMaster master = TestMaster.get();
		// In stand-alone mode the screen shows the free licence; finally restores embedded mode,
		// in which the same screen shows no valid licence.
		master.setIsembedded(false);
		try {
			SETLicenseInformationScreen screen = new SETLicenseInformationScreen(null);
			assertTrue(screen.isVisible());
			assertTrue(texts(screen).contains("License: SET POINT PANEL WKF FREE LICENSE"), texts(screen));
			screen.dispose();
		} finally {
			master.setIsembedded(true);
		}
		SETLicenseInformationScreen screen = new SETLicenseInformationScreen(null);
		assertTrue(texts(screen).contains("License: NO VALID LICENSE!"), texts(screen));
		screen.dispose();
	}

	@Test
	void theAboutWindowShowsVersionAndLicence() throws Exception {
		TestMaster.get();
		new Version();
		Version about = null;
		// The constructed Version is not kept, so the visible Version frame is looked up among all
		// frames.
		for (Frame f : Frame.getFrames()) {
			if (f instanceof Version && f.isVisible()) {
				about = (Version) f;
			}
		}
		String text = texts(about);
		about.dispose();
		assertTrue(text.contains("SET Point Panel v 4.0.0"), text);
		assertTrue(text.contains("License: NO VALID LICENSE!"), text);
	}
}
