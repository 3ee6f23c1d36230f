package org.belrerio.setpp.anzeige.utils;

/*
 * deobfuscate decodes nothing: it hands its argument back exactly as it is. The strings it is
 * called with stay hidden; there is no decoder for them here.
 *
 * obfuscate: a plain, fixed encoding (Base64 of the UTF-8 bytes) for the lines of the licence
 * blacklist; the same text always gives the same line, so a holder can be looked up.
 * encrypt4php: a plain encoding (hex of the UTF-8 bytes) that goes into a form body as it is.
 */

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class Passwort {

	public static String deobfuscate(String s) {
		return s;
	}

	public static String obfuscate(String s) {
		return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
	}

	public static String encrypt4php(String s) {
		StringBuilder hex = new StringBuilder();
		for (byte b : s.getBytes(StandardCharsets.UTF_8)) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
