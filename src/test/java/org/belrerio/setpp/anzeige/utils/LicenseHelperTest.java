/*
 * Runs LicenseHelper.downloadBlacklist against a local HttpServer reached through the
 * http.proxyHost and http.proxyPort properties, then checks the files under licenses. The handler
 * counts requests and answers 403 while blacklist is null, otherwise 200 with its text. The test
 * waits by polling the request counter or the list's lines. After all tests the proxy properties
 * are cleared and both files deleted.
 */
package org.belrerio.setpp.anzeige.utils;

import static org.belrerio.setpp.TestMaster.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * The blacklist server is a local server; the JVM's HTTP proxy setting points the program's own
 * URL (setopen.vendor.example) at it. The list is written to licenses/ in the working directory.
 */
class LicenseHelperTest {

	private static final Path LIST = Path.of("licenses", "Default.License.txt");
	private static final Path DOWNLOAD = Path.of("licenses", "Default.LicenseBL.txt");
	private static HttpServer server;
	/**
	 * Set by the test before each download; volatile so the server thread sees it.
	 */
	private static volatile String blacklist;
	private static final AtomicInteger requests = new AtomicInteger();

	@BeforeAll
	static void start() throws Exception {
		// Port 0 lets the system pick a free port, which is then given as the proxy port.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/setversion/blacklist.txt", ex -> {
			requests.incrementAndGet();
			if (blacklist == null) {
				// Length -1 sends headers with no body.
				ex.sendResponseHeaders(403, -1);
			} else {
				byte[] body = blacklist.getBytes(StandardCharsets.UTF_8);
				ex.sendResponseHeaders(200, body.length);
				ex.getResponseBody().write(body);
			}
			ex.close();
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@AfterAll
	static void stop() throws Exception {
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		Files.deleteIfExists(DOWNLOAD);
		Files.deleteIfExists(LIST);
	}

	private static List<String> lines(Path p) {
		try {
			return Files.readAllLines(p);
		} catch (Exception e) {
			// A missing or unreadable file reads as no lines, so polling before the file exists
			// simply keeps waiting.
			return List.of();
		}
	}

	@Test
	void aRefusingServerLeavesTheEmptyListAndTheDownloadedListIsStoredEncoded() throws Exception {
		Files.deleteIfExists(DOWNLOAD);
		Files.deleteIfExists(LIST);
		blacklist = null;
		int before = requests.get();
		LicenseHelper.downloadBlacklist();
		waitUntil(() -> requests.get() > before);
		// The counter rises when the request arrives, before the answer is handled, so a short
		// sleep lets the file be written before it is checked.
		Thread.sleep(200);
		assertTrue(new File(LIST.toString()).exists());
		// After a refusal the list file exists but holds only blank text, and no download file is
		// left.
		assertTrue(String.join("", lines(LIST)).isBlank());
		assertFalse(new File(DOWNLOAD.toString()).exists());

		// The empty line is not kept: the list ends with two lines, each in encoded form, none of
		// them as plain text.
		blacklist = "Holder One\n\nHolder Two\n";
		LicenseHelper.downloadBlacklist();
		waitUntil(() -> lines(LIST).size() == 2);
		assertEquals(List.of(Passwort.obfuscate("Holder One"), Passwort.obfuscate("Holder Two")), lines(LIST));
		assertFalse(lines(LIST).contains("Holder One"));
	}
}
