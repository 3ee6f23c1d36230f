package org.belrerio.setpp.anzeige.utils;

// Placeholder: compiles only; its issue fills it in.
public class Passwort {
	public static String obfuscate(String s) { return s; }
	public static String deobfuscate(String s) { return s; }
	public static String encrypt4php(String s) { return s; }
}
