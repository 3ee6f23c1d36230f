package org.belrerio.setpp.anzeige.utils;

import java.net.URL;

// Placeholder: compiles only; its issue fills it in.
public class PhpPostConnect {
	public PhpPostConnect(URL url) {
	}
	public void send(String data) throws Exception {
	}
	public String read() throws Exception {
		return "";
	}
	public void downloadFile(String path, boolean b) throws Exception {
	}
}
