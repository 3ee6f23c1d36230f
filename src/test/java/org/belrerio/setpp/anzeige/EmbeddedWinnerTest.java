/*
 * Checks that the winner buttons of a control panel in write mode report to an IDrawRecord:
 * points, win type and winner position go into record, and the message of event 134 heard by a
 * last listener goes into events. Setup installs two win types in AnzeigeMaster, builds the panel
 * with 3, hooks the listener and hands over the draw record with its positions and size. click
 * clears both lists, arms a fresh latch and waits for the event, so each test sees only what one
 * click wrote. After all tests the panel is closed and the win types emptied.
 */
package org.belrerio.setpp.anzeige;

import static org.belrerio.setpp.TestMaster.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;

import org.belrerio.setpp.TestMaster;
import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setpp.anzeige.interfaces.IDrawRecord;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The winner buttons of the embedded panel write into the host's draw sheet.
 */
class EmbeddedWinnerTest {

	private static AnzeigeMaster master;
	private static AnzeigeControlPanel acp;
	/**
	 * Synchronized because the draw record and the listener may be called from threads other than
	 * the test thread.
	 */
	private static final List<String> record = Collections.synchronizedList(new ArrayList<>());
	private static final List<String> events = Collections.synchronizedList(new ArrayList<>());
	/**
	 * Replaced by click before every click; volatile so the listener's thread counts down the new
	 * latch.
	 */
	private static volatile CountDownLatch winnerEvent;

	private static final IDrawRecord drawRecord = new IDrawRecord() {
		@Override
		public void setPoints(int akaX, int akaY, int aoX, int aoY, int pointsAka, int pointsAo) {
			record.add("points " + akaX + "," + akaY + "," + aoX + "," + aoY + " " + pointsAka + ":" + pointsAo);
		}

		@Override
		public void setWinner(int x, int y, int normalWidth, int normalHeight) {
			record.add("winner " + x + "," + y + " " + normalWidth + "x" + normalHeight);
		}

		@Override
		public void setWintype(int akaX, int akaY, int aoX, int aoY, int side, int wintypeId) {
			// Only side and win type id are recorded, which is all the tests compare.
			record.add("wintype side " + side + " id " + wintypeId);
		}

		@Override
		public void checkCloseOnWinner() {
			record.add("close");
		}
	};

	@BeforeAll
	static void embeddedPanel() throws Exception {
		master = TestMaster.get();
		// The box the panel builds from these holds three items with Senshu third, which is how
		// wintypeBox finds it.
		TreeMap<Integer, String> wintypes = new TreeMap<>();
		wintypes.put(7, "Points");
		wintypes.put(9, "Senshu");
		master.setWintypes(wintypes);
		EventQueue.invokeAndWait(() -> acp = new AnzeigeControlPanel(true, 3));
		// Collects the message of each 134 event and releases the latch that click waits on.
		acp.getAcontrol().getListenersLast(0).add(new IAnzeigeEventListener() {
			@Override
			public void update(int event, String message) {
				if (event == 134) {
					events.add(message);
					winnerEvent.countDown();
				}
			}

			@Override
			public void registerPanel() {
			}
		});
		// Positions 10,20 and 30,40 and size 800x600 come back unchanged in the record lines, as
		// the first test shows.
		EventQueue.invokeAndWait(() -> acp.updateWriteModePosition(drawRecord, 10, 20, 30, 40, 800, 600));
	}

	@AfterAll
	static void close() throws Exception {
		EventQueue.invokeAndWait(acp::closeAnzeigePanel);
		master.setWintypes(new TreeMap<>());
	}

	@Test
	void winnerAkaWritesPointsWintypeAndWinnerIntoTheDrawRecord() throws Exception {
		// AKA Waza-ari (2), AO Yuko (1)
		acp.getAcontrol().notifyListeners(100, "");
		acp.getAcontrol().notifyListeners(102, "");
		// Waiting on both totals keeps the recorded 2:1 from being read before the controller has
		// applied both events.
		waitUntil(() -> acp.getAnzeigeMain().getAkaPoints() == 2 && acp.getAnzeigeMain().getAoPoints() == 1);
		JComboBox<?> wintypes = wintypeBox(acp);
		// Index 2 is Senshu with id 9, which appears as id 9 in the record and as Senshu in the
		// event; after the click the box is back at index 0.
		EventQueue.invokeAndWait(() -> wintypes.setSelectedIndex(2));

		click("Winner AKA");

		// The order is points, win type, winner, and the winner line takes AKA's position 10,20;
		// the message carries 2:1 and the win type name.
		assertEquals(List.of("points 10,20,30,40 2:1", "wintype side 0 id 9", "winner 10,20 800x600"), record);
		assertEquals(List.of("1/2:1/Senshu/"), events);
		assertEquals(9, master.getLastwintypeselected());
		assertEquals(0, wintypes.getSelectedIndex());
	}

	@Test
	void tieWithoutWintypeWritesOnlyThePointsAndButtonsNeedAllPositions() throws Exception {
		// The tie button has empty text; with no win type chosen only a points line is written,
		// the event ends in TIE and the last selection is -1.
		click("");

		assertEquals(List.of("points 10,20,30,40 " + acp.getAnzeigeMain().getAkaPoints() + ":"
				+ acp.getAnzeigeMain().getAoPoints()), record);
		assertTrue(events.get(0).endsWith("/TIE/"), events.get(0));
		assertEquals(-1, master.getLastwintypeselected());

		// one position unset (0) disables the winner buttons
		EventQueue.invokeAndWait(() -> acp.updateWriteModePosition(drawRecord, 10, 20, 0, 40, 800, 600));
		assertFalse(button(acp, "Winner AKA").isEnabled());
		EventQueue.invokeAndWait(() -> acp.updateWriteModePosition(drawRecord, 10, 20, 30, 40, 800, 600));
		assertTrue(button(acp, "Winner AKA").isEnabled());
	}

	private static void click(String text) throws Exception {
		record.clear();
		events.clear();
		// A new latch for each click, set before the button is pressed, so the await cannot pass
		// on an earlier event.
		winnerEvent = new CountDownLatch(1);
		AbstractButton button = button(acp, text);
		assertTrue(button.isEnabled());
		EventQueue.invokeAndWait(button::doClick);
		// Fails if event 134 does not arrive within five seconds.
		assertTrue(winnerEvent.await(5, TimeUnit.SECONDS));
	}

	/** the winner buttons: "Winner AKA", "Winner AO" and the tie button without text */
	private static AbstractButton button(Container parent, String text) {
		// Depth-first search; a button matches only if it shares the win type box's parent, so
		// buttons with the same text elsewhere are skipped. Returns null when none matches.
		for (Component c : parent.getComponents()) {
			if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())
					&& c.getParent() == wintypeBox(acp).getParent()) {
				return (AbstractButton) c;
			}
			if (c instanceof Container) {
				AbstractButton found = button((Container) c, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Finds the box by its content, three items with Senshu at index 2, searching depth first;
	 * null when there is none.
	 */
	private static JComboBox<?> wintypeBox(Container parent) {
		for (Component c : parent.getComponents()) {
			if (c instanceof JComboBox && ((JComboBox<?>) c).getItemCount() == 3
					&& "Senshu".equals(((JComboBox<?>) c).getItemAt(2))) {
				return (JComboBox<?>) c;
			}
			if (c instanceof Container) {
				JComboBox<?> found = wintypeBox((Container) c);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
