package org.belrerio.setpp.anzeige.utils;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/*
 * Verbindung zu einem Webserver: Formular senden, Antwort lesen, Datei herunterladen
 */

public class PhpPostConnect {

	private URL url;
	private HttpURLConnection con;

	public PhpPostConnect(URL url) {
		this.url = url;
	}

	/**
	 * Posts data as an application/x-www-form-urlencoded body; read() then returns the reply.
	 */
	public void send(String data) throws Exception {
		con = (HttpURLConnection) url.openConnection();
		con.setRequestMethod("POST");
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = con.getOutputStream();
		out.write(data.getBytes(StandardCharsets.UTF_8));
		out.close();
	}

	/**
	 * The body of the reply to send(). A refused request (HTTP 4xx/5xx) throws an IOException.
	 */
	public String read() throws Exception {
		InputStream in = con.getInputStream();
		try {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} finally {
			in.close();
			con.disconnect();
		}
	}

	/**
	 * Saves the content of the URL in the file path, appended to it or in place of it. A refused
	 * request throws an IOException and leaves the file as it was.
	 */
	public void downloadFile(String path, boolean append) throws Exception {
		HttpURLConnection get = (HttpURLConnection) url.openConnection();
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		InputStream in = get.getInputStream();
		try {
			in.transferTo(content);
		} finally {
			in.close();
			get.disconnect();
		}
		FileOutputStream fos = new FileOutputStream(path, append);
		try {
			content.writeTo(fos);
		} finally {
			fos.close();
		}
	}
}
