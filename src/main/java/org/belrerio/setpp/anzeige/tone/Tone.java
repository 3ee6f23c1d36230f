/*
 * Plays a sine tone through an audio output line when run, usually on a thread of its own. The
 * fields hold duration, sample rate, frequency and repeat count, with defaults of 2 seconds, 8000
 * samples per second, 2000 Hz and one play.
 */
package org.belrerio.setpp.anzeige.tone;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;

public class Tone implements Runnable {

	int durationSeconds = 2;
	int sampleRate = 8000;
	double frequency = 2000;
	double twoPi = 2 * Math.PI;
	int repeatCount = 1;

	public Tone() {
	}

	public Tone(int sec, int repeat) {
		durationSeconds = sec;
		repeatCount = repeat;
	}

	public Tone(int sec, int sampleRate, double freq) {
		durationSeconds = sec;
		frequency = freq;
		this.sampleRate = sampleRate;
	}

	public void run() {

		try {
			// Signed 8-bit mono big-endian, so each byte is one sample and the buffer holds
			// sampleRate times durationSeconds bytes, 16000 by default.
			AudioFormat af = new AudioFormat(sampleRate, 8, 1, true, true);
			DataLine.Info info = new DataLine.Info(SourceDataLine.class, af);
			SourceDataLine source = (SourceDataLine) AudioSystem.getLine(info);
			source.open(af);
			for (int k = 0; k < repeatCount; k++) {
				// From the second play on, a 100 ms pause separates the tones.
				if (k > 0) {
					try {
						Thread.sleep(100);
					} catch (Exception e) {
					}
					if (source.isRunning()) {
						source.drain();
						source.stop();
					}
				}
				source.start();
				byte[] buf = new byte[sampleRate * durationSeconds];
				for (int i = 0; i < buf.length; i++) {
					// At 2000 Hz and 8000 samples/s, one cycle spans 4 samples, with values from -127
					// to 127.
					buf[i] = (byte) (Math.sin(twoPi * frequency / sampleRate * i) * 127);
				}
				source.write(buf, 0, buf.length);
				source.drain();
				source.stop();
			}
			source.close();
			source = null;
		} catch (Exception e) {
			// Any audio failure, such as no line being available, is only printed, so the caller
			// gets neither a tone nor an exception.
			System.out.println(e);
		}
	}
}
