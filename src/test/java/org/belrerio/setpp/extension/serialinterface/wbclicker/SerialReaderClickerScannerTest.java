package org.belrerio.setpp.extension.serialinterface.wbclicker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;

import org.belrerio.setpp.TestMaster;
import org.belrerio.setpp.anzeige.AnzeigeControlPanel;
import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.interfaces.IAnzeigeEventListener;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fazecast.jSerialComm.SerialPort;
import com.fazecast.jSerialComm.SerialPortEvent;

/**
 * The clicker master's byte stream as the open port hands it to the reader, and the rules that
 * ClickerSerialInterface applies to each frame.
 */
class SerialReaderClickerScannerTest {

	private static final List<String> messages = Collections.synchronizedList(new ArrayList<>());

	@BeforeAll
	static void controlPanel() throws Exception {
		TestMaster.get();
		if (AnzeigeMaster.getInstance().getAcp() == null)
			SwingUtilities.invokeAndWait(() -> new AnzeigeControlPanel(true, 0));
		// Every frame that is not a score or handshake reaches the event listeners as event 207.
		AnzeigeMaster.getInstance().getAcp().getAcontrol().getEventlisterns(207).add(new IAnzeigeEventListener() {
			@Override
			public void update(int event, String message) {
				if (event == 207)
					messages.add(message);
			}

			@Override
			public void registerPanel() {
			}
		});
	}

	@BeforeEach
	void clear() {
		messages.clear();
	}

	private static void receive(SerialReaderClickerScanner reader, String... chunks) {
		SerialPort port = SerialPort.getCommPort("/dev/null");
		for (String chunk : chunks)
			reader.serialEvent(new SerialPortEvent(port, SerialPort.LISTENING_EVENT_DATA_RECEIVED,
					chunk.getBytes(StandardCharsets.ISO_8859_1)));
	}

	@Test
	void framesSplitAcrossReadsArriveWholeAndNoiseAndCutFramesAreDropped() {
		SerialReaderClickerScanner reader = new SerialReaderClickerScanner();

		receive(reader, "\r\nxx sM001R001C8", "0#3e\r\nsM001R0", "sM001R002C75#2esM001R0", "02B60#1e");

		assertEquals(List.of("sM001R001C80#3e", "sM001R002C75#2e", "sM001R002B60#1e"), messages);
	}

	@Test
	void handshakeKeyHoldingEAndSStaysOneFrame() {
		SerialReaderClickerScanner reader = new SerialReaderClickerScanner();

		// A Base64 key may hold 'e' and 's'; a cut at the first 'e' would leak pieces as event 207.
		receive(reader, "s998#Qe+s9e/Ze==#e", "sM001R001C80#3e");

		assertEquals(List.of("sM001R001C80#3e"), messages);
	}

	@Test
	void shortFrameIsDroppedWithoutExceptionAndReadingGoesOn() {
		SerialReaderClickerScanner reader = new SerialReaderClickerScanner();

		receive(reader, "sM01e", "sM001R001C80#3e");

		assertEquals(List.of("sM001R001C80#3e"), messages);
	}

	@Test
	void scoreMessageIsTheCommandLetterPAtIndexNine() {
		assertTrue(ClickerSerialInterface.isScoreMessage("sM001R001P5#0e"));
		assertFalse(ClickerSerialInterface.isScoreMessage("sM001R001C80#3e"));
		// the device id may hold a P, only index 9 counts
		assertFalse(ClickerSerialInterface.isScoreMessage("sM001PPPPB5#0e"));
		// no try in isScoreMessage: a short message throws, and the reader drops the frame
		assertThrows(StringIndexOutOfBoundsException.class, () -> ClickerSerialInterface.isScoreMessage("sM01e"));
	}
}
