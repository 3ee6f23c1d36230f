package org.belrerio.setpp.extension.serialinterface.wbclicker;

import java.io.ByteArrayOutputStream;

import com.fazecast.jSerialComm.SerialPort;
import com.fazecast.jSerialComm.SerialPortDataListener;
import com.fazecast.jSerialComm.SerialPortEvent;

import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;

/**
 * Reads the bytes from the clicker master and cuts them into frames "s...e". Each whole frame goes
 * to ClickerSerialInterface.handleInputMessage. Bytes between frames, such as line endings, are
 * skipped. A new listener is attached on every open, so a frame never spans two opens.
 */
public class SerialReaderClickerScanner implements SerialPortDataListener {

	// The frame being collected. It is empty while waiting for the next 's'.
	private ByteArrayOutputStream frame = new ByteArrayOutputStream();

	@Override
	public int getListeningEvents() {
		// jSerialComm reads the bytes itself and hands them over with the event.
		return SerialPort.LISTENING_EVENT_DATA_RECEIVED;
	}

	@Override
	public void serialEvent(SerialPortEvent event) {
		if (event.getEventType() != SerialPort.LISTENING_EVENT_DATA_RECEIVED)
			return;
		byte[] data = event.getReceivedData();
		for (int i = 0; i < data.length; i++) {
			readByte(data[i]);
		}
	}

	private void readByte(byte b) {
		if (frame.size() == 0) {
			// Anything before the start of a frame is skipped.
			if (b == 's')
				frame.write(b);
			return;
		}
		// The handshake frames "s997#key#e" and "s998#key#e" carry a Base64 key, which may hold an
		// 's' or an 'e', so they end only at "#e". All other frames end at their first 'e', and an
		// 's' inside them means the frame before was cut short.
		byte[] sofar = frame.toByteArray();
		String head = new String(sofar, 0, Math.min(sofar.length, 5));
		boolean handshake = head.equals("s997#") || head.equals("s998#");
		if (b == 's' && !handshake) {
			log("Serial Clicker Interface: incomplete frame dropped: " + new String(sofar));
			frame.reset();
			frame.write(b);
			return;
		}
		frame.write(b);
		if (b == 'e' && (!handshake || sofar[sofar.length - 1] == '#')) {
			byte[] message = frame.toByteArray();
			frame.reset();
			try {
				ClickerSerialInterface.handleInputMessage(message);
			} catch (Exception ex) {
				// A frame too short or malformed for the message rules ends here, and the next
				// frame is read as usual.
				log("Serial Clicker Interface: frame dropped (" + ex + "): " + new String(message));
			}
		}
	}

	private void log(String text) {
		System.out.println(text);
		try {
			AnzeigeMaster.getInstance().getAcp().getLogcomp().getLoggerwb().info(text);
		} catch (Exception ex) {
		}
	}
}
