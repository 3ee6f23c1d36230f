package org.belrerio.setpp.anzeige.sound;

import java.io.File;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;

/**
 * Plays a .wav file in a thread of its own. A file or sound device that can't be had is
 * reported and the thread ends.
 */
public class AePlayWave extends Thread {

	private final String filename;

	public AePlayWave(String filename) {
		this.filename = filename;
	}

	@Override
	public void run() {
		try (AudioInputStream in = AudioSystem.getAudioInputStream(new File(filename))) {
			SourceDataLine line = (SourceDataLine) AudioSystem
					.getLine(new DataLine.Info(SourceDataLine.class, in.getFormat()));
			line.open(in.getFormat());
			line.start();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer, 0, buffer.length)) != -1) {
				line.write(buffer, 0, n);
			}
			line.drain();
			line.close();
		} catch (Exception e) {
			System.out.println("Could not play sound " + filename + ": " + e);
		}
	}
}
