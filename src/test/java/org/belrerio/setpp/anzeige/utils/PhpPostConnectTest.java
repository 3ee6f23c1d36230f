/*
 * Tests PhpPostConnect against a local HttpServer on a free port with three paths: one echoing
 * method, content type and body, one serving a two-line text and one answering 403 with no body.
 * The server starts once and stops after all tests.
 */
package org.belrerio.setpp.anzeige.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

class PhpPostConnectTest {

	private static HttpServer server;

	private static void reply(HttpExchange ex, int status, String text) throws IOException {
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		// For HttpServer, -1 means no body, while 0 would mean a chunked body of unknown length.
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	@BeforeAll
	static void start() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// answers with what it got: method, content type and body
		server.createContext("/echo.php", ex -> reply(ex, 200, ex.getRequestMethod() + "|"
				+ ex.getRequestHeaders().getFirst("Content-Type") + "|"
				+ new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		server.createContext("/list.txt", ex -> reply(ex, 200, "first\nsecond\n"));
		server.createContext("/refused.txt", ex -> reply(ex, 403, ""));
		server.start();
	}

	@AfterAll
	static void stop() {
		server.stop(0);
	}

	private static URL url(String path) throws Exception {
		return new URL("http://127.0.0.1:" + server.getAddress().getPort() + path);
	}

	@Test
	void sendPostsTheFormBodyAndReadReturnsTheReply() throws Exception {
		PhpPostConnect con = new PhpPostConnect(url("/echo.php"));
		con.send("info=56455253494f4e5f");
		// The echo shows that send posts the text unchanged as a form-encoded body and that read
		// returns the whole reply.
		assertEquals("POST|application/x-www-form-urlencoded|info=56455253494f4e5f", con.read());
	}

	@Test
	void downloadFileSavesTheContentAndARefusalLeavesTheFileAsItWas(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("list.txt");
		new PhpPostConnect(url("/list.txt")).downloadFile(file.toString(), false);
		assertEquals("first\nsecond\n", Files.readString(file));

		// The 403 makes downloadFile throw IOException, and the file keeps the content of the
		// first download.
		assertThrows(IOException.class, () -> new PhpPostConnect(url("/refused.txt")).downloadFile(file.toString(), false));
		assertEquals("first\nsecond\n", Files.readString(file));
	}
}
