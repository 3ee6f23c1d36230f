/*
 * Checks that while the score-clicker test mode is open, an external score lights the matching
 * judge's flag in the TestClicker window instead of adding points. The test opens the control
 * panel and the test mode on the event thread, then finds the window among the frames. It sends a
 * red score of judge 2 through ProcessScores and checks the flags and the red points. Closing the
 * window must end test mode, and the control panel is closed in finally.
 */
package org.belrerio.setpp.scores;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;

import javax.swing.JComponent;
import javax.swing.border.TitledBorder;

import org.belrerio.setpp.TestMaster;
import org.belrerio.setpp.anzeige.AnzeigeControlPanel;
import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.beans.ScoringObject;
import org.jdesktop.swingx.JXImagePanel;
import org.junit.jupiter.api.Test;

class ClickerTestModeTest {

	@Test
	void inTestModeAClickerScoreLightsTheJudgeFlagInsteadOfScoring() throws Exception {
		AnzeigeMaster master = TestMaster.get();
		AnzeigeControlPanel[] acp = new AnzeigeControlPanel[1];
		EventQueue.invokeAndWait(() -> acp[0] = new AnzeigeControlPanel(true, 3));
		try {
			// what Settings -> "Open Score Clicker Test" calls
			EventQueue.invokeAndWait(master::openClickerTest);
			assertTrue(master.isTestmode());
			TestClicker window = openTestClicker();
			// A flag without an image is unlit, and an image is what lights it.
			assertNull(flag(window, "J2", 0).getImage());

			ScoringObject score = new ScoringObject();
			score.setReferee(2);
			score.setScorer("RED");
			score.setScoreValue(2);
			// the serial clicker's path
			EventQueue.invokeAndWait(() -> ProcessScores.processExternalScores(score));

			assertNotNull(flag(window, "J2", 0).getImage());
			assertNull(flag(window, "J2", 1).getImage());
			assertNull(flag(window, "J1", 0).getImage());
			// Waits 300 ms so that a score taking the normal path would have reached the display
			// before the red points are read.
			Thread.sleep(300);
			assertEquals(0, master.getAnzeige().getAkaPoints());

			EventQueue.invokeAndWait(window::closeWindow);
			assertFalse(master.isTestmode());
		} finally {
			EventQueue.invokeAndWait(acp[0]::closeAnzeigePanel);
		}
	}

	private static TestClicker openTestClicker() {
		for (Frame frame : Frame.getFrames()) {
			// isDisplayable leaves out frames that earlier tests have already disposed.
			if (frame instanceof TestClicker && frame.isDisplayable()) {
				return (TestClicker) frame;
			}
		}
		throw new AssertionError("no score clicker test window");
	}

	/** side 0 = red, 1 = blue flag of the judge's panel titled judge */
	private static JXImagePanel flag(Container parent, String judge, int side) {
		for (Component c : parent.getComponents()) {
			if (c instanceof JComponent && ((JComponent) c).getBorder() instanceof TitledBorder
					&& judge.equals(((TitledBorder) ((JComponent) c).getBorder()).getTitle())) {
				// Takes the side-th child of the titled panel, so red must be its first child and
				// blue its second.
				return (JXImagePanel) ((Container) c).getComponent(side);
			}
			if (c instanceof Container) {
				JXImagePanel found = flag((Container) c, judge, side);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
