package org.belrerio.setpp;

import java.net.ServerSocket;
import java.util.Properties;

import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.properties.helper.AnzeigePropertiesHelper;

/**
 * One AnzeigeMaster for the tests, started as a host program starts it: on a free port, with its
 * own properties and without a licence.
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
}
