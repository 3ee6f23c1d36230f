/*
 * Writes lines or raw text to a file in UTF-8 through a PrintWriter, ignoring every exception.
 */
package org.belrerio.setpp.anzeige.utils;

import java.io.PrintWriter;

/*
 * Beschreiben einer Datei
 */

public class WriteFile {

	/**
	 * This field is static, so all instances share one writer and each new WriteFile replaces it.
	 */
	static PrintWriter writer;

	public WriteFile(String path) {
		try {

			writer = new PrintWriter(path, "UTF8");// utf8 fuer umlaute in
													// tournamentnames
		} catch (Exception e) {
		}
	}

	public void write(String Zeile) {
		try {
			writer.println(Zeile);
		} catch (Exception e) {
		}
	}

	public void write2(String alltext) {
		try {
			writer.print(alltext);
		} catch (Exception e) {
		}
	}

	public void close() {
		try {
			writer.close();
		} catch (Exception e) {
		}
	}
}
