/*
 * Reads a text file line by line through a BufferedReader, opened by directory and name or by full
 * path, in UTF-8, a given encoding or the platform default. When opening fails, the constructors
 * set closed instead of throwing. After that, readLine returns null just as at end of file.
 */
package org.belrerio.setpp.anzeige.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

/*
 * Lesen einer normalen Datei
 */

public class ReadFile {

	private BufferedReader reader;
	private boolean closed;

	public ReadFile(String path, String name) {
		try {
			File file = new File(path, name);
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF8"));
			closed = false;
		} catch (IOException e) {
			closed = true;
		}
	}

	public ReadFile(String path, String name, String encoding) {
		try {
			File file = new File(path, name);
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), encoding));
			closed = false;
		} catch (IOException e) {
			closed = true;
		}
	}

	/**
	 * FileReader uses the platform default charset, unlike the UTF-8 constructors.
	 */
	public ReadFile(String pathfull) {
		try {
			reader = new BufferedReader(new FileReader(new File(pathfull)));
			closed = false;
		} catch (IOException e) {
			closed = true;
		}
	}

	public ReadFile(String pathfull, boolean utf8) {
		try {
			if(utf8){
				reader = new BufferedReader(new InputStreamReader(new FileInputStream(pathfull), "UTF8"));
			}else{
				reader = new BufferedReader(new FileReader(new File(pathfull)));	
			}	
			
			closed = false;
		} catch (IOException e) {
			closed = true;
		}
	}

	public String readLine() {
		String s = null;
		if (closed)
			return null;
		try {
			// An IOException is swallowed and shows up as null, the same as end of file.
			s = reader.readLine();
		} catch (IOException e) {
		}
		return s;
	}

	public void close() {
		try {
			closed = true;
			// reader bleibt null, wenn die Datei nicht geoeffnet werden konnte
			if (reader != null) {
				reader.close();
			}
		} catch (IOException e) {
		}
	}
}
