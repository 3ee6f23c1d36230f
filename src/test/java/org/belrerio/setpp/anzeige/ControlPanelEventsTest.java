/*
 * Drives one control panel, built once on the Swing event thread, by posting numbered events on
 * its controller and then checking the panel's buttons, check boxes, side and pop-up windows.
 * Private members are read by reflection through fieldOf, and settle waits for the controller to
 * handle what was posted before any assertion runs. The panel, its controller and AnzeigeMaster
 * are shared by all tests, so tests that change a property or a side set it back in finally
 * blocks. The score tests open a ScoreClockPanel through AnzeigeMaster's showScore and wait until
 * it is visible.
 */
package org.belrerio.setpp.anzeige;

import static org.belrerio.setpp.TestMaster.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.belrerio.setpp.TestMaster;
import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.components.ScoreComponent;
import org.belrerio.setpp.anzeige.constants.MainConstants;
import org.belrerio.setpp.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setpp.extension.serialinterface.wbclicker.ClickerSerialInterface;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The control panel's reactions to the events on its bus.
 */
class ControlPanelEventsTest {

	/**
	 * Built once for the whole class, so each test sees whatever state earlier tests left on it.
	 */
	private static AnzeigeControlPanel acp;
	private static AnzeigeController bus;

	@BeforeAll
	static void startPanel() throws Exception {
		TestMaster.get();
		// The panel is a Swing component and is created on the event thread; invokeAndWait makes
		// sure acp is assigned before the next line reads its controller.
		SwingUtilities.invokeAndWait(() -> acp = new AnzeigeControlPanel(true, 1));
		bus = acp.getAcontrol();
	}

	private static Object field(String name) {
		return fieldOf(acp, name);
	}

	/**
	 * TestMaster.drain is given the controller, so events posted before have been handled when it
	 * returns; a check made without it could still see the old state.
	 */
	private static void settle() throws Exception {
		TestMaster.drain(bus);
	}

	@Test
	void rejectedVrsUseUpTheTeamQuotaUntilTheButtonIsDisabled() throws Exception {
		JButton vrAka = (JButton) field("bprotestaka");
		JButton vrAo = (JButton) field("bprotestao");
		// Quota of two rejected VRs per team; the finally block empties it again and posts 199, as
		// the panel is shared with the other tests.
		AnzeigePropertiesHelper.setPpwkfvrquotateam("2");
		try {
			bus.notifyListeners(142, "12"); // AKA rejected
			bus.notifyListeners(141, "20"); // AKA accepted: the quota stays
			bus.notifyListeners(206, "8");  // AO view obstructed: the quota stays
			settle();
			assertEquals("VR 1", vrAka.getText());
			assertTrue(vrAka.isEnabled());

			// The second rejection reaches the quota of two: the label counts up to VR 2 and the
			// AKA button is disabled, while AO's label and button stay untouched.
			bus.notifyListeners(142, "15");
			settle();
			assertEquals("VR 2", vrAka.getText());
			assertFalse(vrAka.isEnabled());
			assertEquals("VR", vrAo.getText());
			assertTrue(vrAo.isEnabled());

			// a VR request from the app or a clicker opens no VR window once the quota is used up
			bus.notifyListeners(150, "2");
			settle();
			// A window opened a moment later would be missed without the fixed wait, so its
			// absence after the sleep is what counts.
			Thread.sleep(1000);
			// The window may never have been created, so null counts as not shown.
			assertTrue(acp.getPcpaka() == null || !acp.getPcpaka().isVisible());
		} finally {
			AnzeigePropertiesHelper.setPpwkfvrquotateam("");
			bus.notifyListeners(199, "");
			settle();
		}
	}

	@Test
	void changeSideMirrorsTheControlPanelEachTime() throws Exception {
		JPanel paka = (JPanel) field("paka");
		// Starts with AKA on the left; after 126 AKA is on the right and the component at index 1
		// of paka takes the AO colour, and after 97 AKA is on the left again.
		assertFalse(acp.isAkaRightSide());

		bus.notifyListeners(126, "");
		settle();
		assertTrue(acp.isAkaRightSide());
		assertEquals(MainConstants.AO_COLOR, paka.getComponent(1).getForeground());

		bus.notifyListeners(97, "");
		settle();
		assertFalse(acp.isAkaRightSide());
	}

	@Test
	void undoOfAPenaltyClearsItsBoxAgainAndResetAllClearsThemAll() throws Exception {
		// Both boxes are clicked on the event thread as a user would; cb_c1_c must be cleared by
		// 94 and cb_c1_2_h_ao by 44.
		JCheckBox c1 = (JCheckBox) field("cb_c1_c");
		JCheckBox h = (JCheckBox) field("cb_c1_2_h_ao");
		SwingUtilities.invokeAndWait(c1::doClick);
		settle();
		assertTrue(c1.isSelected());

		bus.notifyListeners(94, "");
		settle();
		assertFalse(c1.isSelected());

		SwingUtilities.invokeAndWait(h::doClick);
		// No settle is needed between click and event: invokeAndWait returns only after doClick
		// ran, so the selection exists before 44 is posted.
		bus.notifyListeners(44, "");
		settle();
		assertFalse(h.isSelected());
	}

	@Test
	void theClockButtonFollowsTheClock() throws Exception {
		JPanel startstop = (JPanel) field("pclockstartstop");
		JButton stop = (JButton) field("bstop");
		// The panel shows either bstop or bstart at index 0 of pclockstartstop, swapped by events
		// 0 and 1.
		bus.notifyListeners(0, "");
		settle();
		assertEquals(stop, startstop.getComponent(0));

		bus.notifyListeners(1, "");
		settle();
		assertEquals(field("bstart"), startstop.getComponent(0));
	}

	@Test
	void aVrRequestFromTheFirstVrClickerOpensTheAkaVrWindowWithItsPoints() throws Exception {
		// The clicker configuration lists eight entries after M001, the last named VR 1; the
		// reading set next must open the AKA VR window with Waza-ari selected in its pointsBox.
		AnzeigePropertiesHelper.setSetwkfkataclickerswbconfig("##MODE##WKF KUMITE,M001,Master,0;R001,R1,0;R002,R2,0;"
				+ "R003,R3,0;R004,R4,0;R005,R5,0;R006,R6,0;R007,R7,0;R008,VR 1,0");
		ClickerSerialInterface.setRefereeScore("sM001R008P2#0e");
		waitUntil(() -> acp.getPcpaka() != null && acp.getPcpaka().isVisible());
		ProtestClockPanel vr = acp.getPcpaka();
		try {
			waitUntil(() -> "Waza-ari".equals(((javax.swing.JComboBox<?>) fieldOf(vr, "pointsBox")).getSelectedItem()));
		} finally {
			// Closed on the event thread even when the points check times out, so later tests
			// start without the window.
			SwingUtilities.invokeAndWait(vr::closeWindow);
		}
	}

	/**
	 * Opens the red score window through AnzeigeMaster with the shared controller and waits until
	 * its pcpaka field holds a visible ScoreClockPanel.
	 */
	private static ScoreClockPanel showRedScore() throws Exception {
		AnzeigeMaster.getInstance().showScore(1, bus, "Yuko", 2, null);
		waitUntil(() -> fieldOf(AnzeigeMaster.getInstance(), "pcpaka") != null
				&& ((ScoreClockPanel) fieldOf(AnzeigeMaster.getInstance(), "pcpaka")).isVisible());
		synchronized (AnzeigeMaster.getInstance()) { } // the worker's showScoreRed has returned, so its counter runs
		return (ScoreClockPanel) fieldOf(AnzeigeMaster.getInstance(), "pcpaka");
	}

	@Test
	void theScoreWindowsStopButtonStopsItsCounter() throws Exception {
		ScoreClockPanel score = showRedScore();
		try {
			ScoreComponent counter = (ScoreComponent) fieldOf(score, "clock");
			SwingUtilities.invokeAndWait(((JButton) fieldOf(score, "stopButton"))::doClick);
			// The first sleep lets the stop take effect; the value read then must not change over
			// the next 1.5 seconds.
			Thread.sleep(100);
			int seconds = counter.getSecondsact();
			Thread.sleep(1500);
			assertEquals(seconds, counter.getSecondsact());
		} finally {
			SwingUtilities.invokeAndWait(score::closeWindow);
		}
	}

	@Test
	void aRedVrBesideTheRedScoreLeavesTheScoreOnRedsSideOfTheMainPanel() throws Exception {
		AnzeigeMaster master = AnzeigeMaster.getInstance();
		bus.notifyListeners(98, ""); // red on the right of the Main Panel only
		settle();
		ScoreClockPanel score = showRedScore();
		try {
			master.showAKAVR(bus);
			Anzeige main = master.getAnzeigebig();
			assertTrue(main.isAkaonright());
			// With red on the right, the counter's x equals the middle of the main panel; for a
			// main panel at x 0 and 1200 wide that is 600.
			assertEquals(main.getLocation().x + main.getWidth() / 2, ((ScoreComponent) fieldOf(score, "clock")).getLocation().x);
		} finally {
			SwingUtilities.invokeAndWait(() -> {
				score.closeWindow();
				master.getPcpakavr().closeWindow();
			});
			// Posted a second time so the side is set back for the other tests.
			bus.notifyListeners(98, "");
			settle();
		}
	}

	/**
	 * Looks only at fields declared on the object's own class, not inherited ones; any reflection
	 * error becomes an unchecked IllegalStateException so lambdas can call it.
	 */
	private static Object fieldOf(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
