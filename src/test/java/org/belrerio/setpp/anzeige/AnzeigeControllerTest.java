/*
 * Checks the two delivery paths of AnzeigeController. notifyListeners reaches the imp, then the
 * normal, then the last listener lists, possibly on another thread, and skips the event listeners.
 * notifyEventListeners calls only the event listeners, and does so before it returns.
 */
package org.belrerio.setpp.anzeige;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.belrerio.setpp.anzeige.interfaces.IAnzeigeEventListener;
import org.junit.jupiter.api.Test;

class AnzeigeControllerTest {

	/**
	 * The listener appends "name:event:message" to the shared log and counts the latch down when
	 * one is given, so a test can wait for delivery on another thread.
	 */
	private static IAnzeigeEventListener recorder(String name, List<String> log, CountDownLatch latch) {
		return new IAnzeigeEventListener() {
			@Override
			public void update(int event, String message) {
				log.add(name + ":" + event + ":" + message);
				if (latch != null) {
					latch.countDown();
				}
			}

			@Override
			public void registerPanel() {
			}
		};
	}

	@Test
	void notifyListenersReachesImpThenNormalThenLastButNoEventListener() throws Exception {
		AnzeigeController controller = new AnzeigeController();
		List<String> log = Collections.synchronizedList(new ArrayList<>());
		CountDownLatch latch = new CountDownLatch(3);
		controller.getListenersLast(0).add(recorder("last", log, latch));
		controller.getListeners(3).add(recorder("normal", log, latch));
		controller.getListenersImp(3).add(recorder("imp", log, latch));
		controller.getEventListeners(211).add(recorder("event", log, null));

		controller.notifyListeners(1, "go");

		// The latch covers the three expected calls; the extra sleep gives the event listener time
		// to log, should it be reached too.
		latch.await(5, TimeUnit.SECONDS);
		Thread.sleep(100);
		assertEquals(List.of("imp:1:go", "normal:1:go", "last:1:go"), log);
	}

	@Test
	void notifyEventListenersReachesOnlyEventListenersAtOnce() {
		AnzeigeController controller = new AnzeigeController();
		List<String> log = Collections.synchronizedList(new ArrayList<>());
		controller.getListeners(0).add(recorder("normal", log, null));
		controller.getEventListeners(211).add(recorder("event", log, null));

		controller.notifyEventListeners(211, "open");

		// No wait is used, so this assertion holds only if the call is synchronous.
		assertEquals(List.of("event:211:open"), log);
	}
}
