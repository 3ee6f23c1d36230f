package org.belrerio.setpp;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import org.belrerio.setpp.anzeige.AnzeigeController;
import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setpp.anzeige.properties.helper.AnzeigePropertiesHelper;

/**
 * One AnzeigeMaster for the tests, started as a host program starts it: on a free port, with its
 * own properties and without a licence. Also the tests' waits for what other threads do.
 */
public final class TestMaster {

	private static AnzeigeMaster master;
	private static int port;

	private TestMaster() {
	}

	public static synchronized AnzeigeMaster get() throws Exception {
		if (master == null) {
			try (ServerSocket socket = new ServerSocket(0)) {
				port = socket.getLocalPort();
			}
			Properties props = new Properties();
			// the only setting that the constructor reads; setDefaults sets the others
			props.setProperty("ppsetscoringappdevice", "");
			master = new AnzeigeMaster(props, null, port, null);
			AnzeigePropertiesHelper.setDefaults();
		}
		return master;
	}

	public static int port() {
		return port;
	}

	/** Waits up to 5 s until the condition holds, and fails the test if it does not. */
	public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		assertTrue(condition.getAsBoolean());
	}

	/**
	 * Waits until the bus has delivered what was sent before, and what that sent in turn, and the
	 * event thread has run what they queued.
	 */
	public static void drain(AnzeigeController bus) throws Exception {
		for (int round = 0; round < 2; round++) {
			CountDownLatch latch = new CountDownLatch(1);
			IAnzeigeEventListener marker = new IAnzeigeEventListener() {
				public void update(int event, String message) {
					if (event == -1) latch.countDown();
				}

				public void registerPanel() {
				}
			};
			bus.getListenersLast(-1).add(marker);
			bus.notifyListeners(-1, "");
			assertTrue(latch.await(10, TimeUnit.SECONDS));
			bus.getListenersLast(-1).remove(marker);
		}
		SwingUtilities.invokeAndWait(() -> { });
		SwingUtilities.invokeAndWait(() -> { });
	}
}
