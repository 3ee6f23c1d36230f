package org.belrerio.setpp.anzeige.version;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HexFormat;

import org.belrerio.setpp.TestMaster;
import org.belrerio.setpp.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * The update server is a local server; the JVM's HTTP proxy setting points the program's own URL
 * (updates.vendor.example) at it.
 */
class VersionCheckerTest {

	private static HttpServer server;
	private static volatile int status = 200;
	private static volatile String reply;
	private static volatile String received;
	private static String country;

	@BeforeAll
	static void start() throws Exception {
		TestMaster.get();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/setversion/setppversion.php", ex -> {
			received = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] body = reply.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(status, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		// the check sends the country; a machine without one set (C locale) would fail the check
		country = System.getProperty("user.country");
		System.setProperty("user.country", "DE");
	}

	@AfterAll
	static void stop() {
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		if (country == null) {
			System.clearProperty("user.country");
		} else {
			System.setProperty("user.country", country);
		}
		AnzeigePropertiesHelper.setSetppversion("");
	}

	@AfterEach
	void closeScreens() {
		status = 200;
		for (Frame f : Frame.getFrames()) {
			if (f instanceof SetVersionUpdateScreen) {
				f.dispose();
			}
		}
	}

	private static boolean updateScreenShown() {
		for (Frame f : Frame.getFrames()) {
			if (f instanceof SetVersionUpdateScreen && f.isVisible()) {
				return true;
			}
		}
		return false;
	}

	@Test
	void theUpdateScreenOpensForAHigherVersionOnlyAndTheCheckSendsItsInfo() {
		AnzeigePropertiesHelper.setSetppversion("40000000");
		reply = "[40000000]";
		new VersionCheckerTask().run();
		assertFalse(updateScreenShown());

		reply = " [40000001]\n";
		new VersionCheckerTask().run();
		assertTrue(updateScreenShown());

		assertTrue(received.startsWith("info="), received);
		String info = new String(HexFormat.of().parseHex(received.substring(5)), StandardCharsets.UTF_8);
		assertTrue(info.startsWith("VERSION_40000000 IP_"), info);
		assertTrue(info.contains(" COUNTRY_DE LANGUAGE_"), info);
	}

	@Test
	void comparisonRules() {
		// numbers compare by value: a lower online version is no update
		AnzeigePropertiesHelper.setSetppversion("40000000");
		reply = "[39999999]";
		assertTrue(VersionChecker.updateCheckSet());

		// not a number: any other text is an update, the same text is not
		AnzeigePropertiesHelper.setSetppversion("4.0.0-r1");
		reply = "[4.0.0-r2]";
		assertFalse(VersionChecker.updateCheckSet());
		reply = "[4.0.0-r1]";
		assertTrue(VersionChecker.updateCheckSet());

		// only eight characters count; a higher nine-digit version is no update
		AnzeigePropertiesHelper.setSetppversion("40000000");
		reply = "[400000001]";
		assertTrue(VersionChecker.updateCheckSet());

		// no local version: no update
		AnzeigePropertiesHelper.setSetppversion("");
		reply = "[40000001]";
		assertTrue(VersionChecker.updateCheckSet());
	}

	@Test
	void aFailedCheckNeverAsksForAnUpdate() {
		AnzeigePropertiesHelper.setSetppversion("40000000");
		reply = "40000001";
		assertTrue(VersionChecker.updateCheckSet());

		status = 403;
		reply = "[40000001]";
		assertTrue(VersionChecker.updateCheckSet());
	}
}
