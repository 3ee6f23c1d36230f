package org.belrerio.setpp.anzeige.components;

import static org.belrerio.setpp.TestMaster.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.belrerio.setpp.TestMaster;
import org.belrerio.setpp.anzeige.AnzeigeController;
import org.belrerio.setpp.anzeige.interfaces.IAnzeigeEventListener;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class UndoComponentTest {

	private AnzeigeController controller;
	private List<String> seen;

	@BeforeEach
	void setUp() throws Exception {
		TestMaster.get();
		controller = new AnzeigeController();
		new UndoComponent(controller, 0);
		seen = Collections.synchronizedList(new ArrayList<>());
		controller.getListenersLast(0).add(new IAnzeigeEventListener() {
			@Override
			public void update(int event, String message) {
				seen.add(event + (message.isEmpty() ? "" : ":" + message));
			}

			@Override
			public void registerPanel() {
			}
		});
	}

	/** Sends the events and waits until the controller has delivered them and what they caused. */
	private void send(int... events) throws InterruptedException {
		// holding the controller's lock queues all of them before an undo can queue its own
		synchronized (controller) {
			for (int event : events) {
				controller.notifyListeners(event, "");
			}
		}
		controller.notifyListeners(999, "");
		waitUntil(() -> seen.contains("999"));
		// an undo sends its events after the marker; they are queued by then
		controller.notifyListeners(998, "");
		waitUntil(() -> seen.contains("998"));
		seen.remove("999");
		seen.remove("998");
	}

	@Test
	void undoTakesBackTheLastScoreOnTheScoreboard() throws Exception {
		AKAComponent aka = new AKAComponent(Color.RED, 0, controller, false, null, null);
		AOComponent ao = new AOComponent(Color.BLUE, 0, controller, false, null, null);

		send(100, 102);
		assertEquals(2, aka.getPoints());
		assertEquals(1, ao.getPoints());

		send(94);
		assertEquals(2, aka.getPoints());
		assertEquals(0, ao.getPoints());
		send(94);
		assertEquals(0, aka.getPoints());
	}

	@Test
	void undoSendsTheInversesNewestFirstAndNeverItsOwnEvents() throws Exception {
		send(3, 103, 147);
		seen.clear();

		// four quick clicks: three actions to undo, the fourth finds none
		send(94, 94, 94, 94);
		assertEquals(List.of("94", "94", "94", "94",
				"95:AO senshu (147 -> 147)", "147", "41",
				"95:AO Waza-ari added (103 -> 109)", "109", "41",
				"95:AKA point added (3 -> 4)", "4", "41"), seen);
	}

	@Test
	void aRemovalIsUndoneOnlyWhenItTookAPointAway() throws Exception {
		AOComponent ao = new AOComponent(Color.BLUE, 0, controller, false, null, null);

		send(103, 108); // AO has no Yuko to remove
		assertEquals(2, ao.getPoints());
		send(94);
		assertEquals(0, ao.getPoints());

		send(6, 108); // a +1 is a Yuko
		assertEquals(0, ao.getPoints());
		send(94);
		assertEquals(1, ao.getPoints());
	}

	@Test
	void resetAllAndNewRoundEndTheHistory() throws Exception {
		send(99, 44, 94, 6, 128, 94);
		assertEquals(List.of("99", "44", "94", "6", "128", "94"), seen);
	}
}
