package org.belrerio.setpp;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.properties.helper.AnzeigePropertiesHelper;

/**
 * One AnzeigeMaster for the tests, started as a host program starts it: on a free port, with its
 * own properties and without a licence. Also the tests' one wait for what another thread does.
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
}
