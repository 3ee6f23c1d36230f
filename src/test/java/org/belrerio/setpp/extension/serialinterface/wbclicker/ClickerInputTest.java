package org.belrerio.setpp.extension.serialinterface.wbclicker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.belrerio.setpp.TestMaster;
import org.belrerio.setpp.anzeige.AnzeigeControlPanel;
import org.belrerio.setpp.anzeige.AnzeigeController;
import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.beans.ScoringObject;
import org.belrerio.setpp.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setpp.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fazecast.jSerialComm.SerialPort;
import com.fazecast.jSerialComm.SerialPortEvent;

/**
 * The clicker master's byte stream as the open port hands it to the reader, and the rules
 * that ClickerSerialInterface applies to each frame. Each test has a control panel of its own
 * (embedded, as a host starts it), with a stopped clock.
 */
class ClickerInputTest {

	private final List<String> nonScores = Collections.synchronizedList(new ArrayList<>());
	private final List<String> scoreLog = Collections.synchronizedList(new ArrayList<>());
	private AnzeigeController controller;

	@BeforeEach
	void controlPanel() throws Exception {
		TestMaster.get();
		SwingUtilities.invokeAndWait(() -> new AnzeigeControlPanel(true, 0));
		AnzeigePropertiesHelper.setSetwkfkataclickerswbconfig(
				"##MODE##WKF KUMITE,M001,Master,0;R001,Referee 1,0;R002,Referee 2,0;R003,Referee 3,0;R004,Referee 4,0");
		controller = AnzeigeMaster.getInstance().getAcp().getAcontrol();
		// frames that are neither scores nor handshakes come out as event 207
		controller.getEventListeners(207).add(listener(207, nonScores));
		// accepted judges' votes and detected scores are logged as event 160
		controller.getListeners(160).add(listener(160, scoreLog));
	}

	private static IAnzeigeEventListener listener(int code, List<String> into) {
		return new IAnzeigeEventListener() {
			@Override
			public void update(int event, String message) {
				if (event == code)
					into.add(message);
			}

			@Override
			public void registerPanel() {
			}
		};
	}

	/** Waits until every event queued so far has reached its listeners. */
	private void drain() throws Exception {
		CountDownLatch latch = new CountDownLatch(1);
		IAnzeigeEventListener marker = new IAnzeigeEventListener() {
			@Override
			public void update(int event, String message) {
				if (event == -1)
					latch.countDown();
			}

			@Override
			public void registerPanel() {
			}
		};
		controller.getListenersLast(-1).add(marker);
		controller.notifyListeners(-1, "");
		assertTrue(latch.await(10, TimeUnit.SECONDS));
		controller.getListenersLast(-1).remove(marker);
	}

	private static void receive(SerialReaderClickerScanner reader, String... chunks) {
		SerialPort port = SerialPort.getCommPort("/dev/null");
		for (String chunk : chunks)
			reader.serialEvent(new SerialPortEvent(port, SerialPort.LISTENING_EVENT_DATA_RECEIVED,
					chunk.getBytes(StandardCharsets.ISO_8859_1)));
	}

	/** A new panel's table, once row {@code row} shows the device id {@code id}. */
	private JTable newPanelTable(int row, String id) throws Exception {
		ClickerPanel[] panel = new ClickerPanel[1];
		SwingUtilities.invokeAndWait(() -> panel[0] = new ClickerPanel(controller));
		Field f = ClickerPanel.class.getDeclaredField("table");
		f.setAccessible(true);
		JTable table = (JTable) f.get(panel[0]);
		long end = System.currentTimeMillis() + 5000;
		while (!id.equals(table.getValueAt(row, 1)) && System.currentTimeMillis() < end)
			Thread.sleep(20);
		return table;
	}

	@Test
	void aTickInTheReversedColumnIsSaved() throws Exception {
		JTable table = newPanelTable(1, "R001");
		Thread.sleep(500); // the table is listened to again once it is loaded

		SwingUtilities.invokeAndWait(() -> table.setValueAt(true, 1, 5));

		assertTrue(AnzeigePropertiesHelper.getSetwkfkataclickerswbconfig().matches(".*;R001,[^,;]+,1;.*"),
				AnzeigePropertiesHelper.getSetwkfkataclickerswbconfig());
	}

	@Test
	void theBuiltPanelShowsTheConfiguredClickersInactive() throws Exception {
		JTable table = newPanelTable(4, "R004");
		SwingUtilities.invokeAndWait(() -> { });

		assertEquals("INACTIVE", table.getValueAt(1, 2));
	}

	@Test
	void twoJudgesScoreFramesThroughTheReaderGiveAScore() throws Exception {
		controller.notifyListeners(0, "");
		long end = System.currentTimeMillis() + 5000;
		while (!AnzeigeMaster.getInstance().getAnzeige().getClock().isRunningTrue() && System.currentTimeMillis() < end)
			Thread.sleep(20);

		receive(new SerialReaderClickerScanner(), "sM001R001P5#0e\r\n", "sM001R002P6#0e\r\nsM001R003P6#0e");
		drain();
		controller.notifyListeners(1, "");

		assertTrue(scoreLog.stream().anyMatch(m -> m.startsWith("[SCORE DETECTED]") && m.contains("[VALUE WAZA-ARI] [VOTES 2] [BLUE]")),
				scoreLog.toString());
		assertFalse(scoreLog.stream().anyMatch(m -> m.contains("[VOTES") && m.contains("[RED]")), scoreLog.toString());
	}

	@Test
	void framesSplitAcrossReadsArriveWholeAndNoiseAndCutFramesAreDropped() {
		SerialReaderClickerScanner reader = new SerialReaderClickerScanner();

		receive(reader, "\r\nxx sM001R001C8", "0#3e\r\nsM001R0", "sM001R002C75#2esM001R0", "02B60#1e");

		assertEquals(List.of("sM001R001C80#3e", "sM001R002C75#2e", "sM001R002B60#1e"), nonScores);
	}

	@Test
	void handshakeKeyHoldingEAndSStaysOneFrame() {
		SerialReaderClickerScanner reader = new SerialReaderClickerScanner();

		// A Base64 key may hold 'e' and 's'; a cut at the first 'e' would leak pieces as event 207.
		receive(reader, "s998#Qe+s9e/Ze==#e", "sM001R001C80#3e");

		assertEquals(List.of("sM001R001C80#3e"), nonScores);
	}

	@Test
	void shortFrameIsDroppedWithoutExceptionAndReadingGoesOn() {
		SerialReaderClickerScanner reader = new SerialReaderClickerScanner();

		receive(reader, "sM01e", "sM001R001C80#3e");

		assertEquals(List.of("sM001R001C80#3e"), nonScores);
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

	@Test
	void refereeScoreTakesJudgeFromDevicePositionColourFromParityAndValueFromPairs() {
		AnzeigeMaster master = AnzeigeMaster.getInstance();
		// with the clock stopped, judges' votes count only in a hantei, and there they are kept as sent
		master.showHantei(0, 0, 0, 0);
		try {
			ClickerSerialInterface.setRefereeScore("sM001R001P5#0e");
			ClickerSerialInterface.setRefereeScore("sM001R002P8#0e");
			ClickerSerialInterface.setRefereeScore("sM001R003P3#0e");
			// the master's own id (position 0), an unknown clicker and a value that is no number
			ClickerSerialInterface.setRefereeScore("sM001M001P7#0e");
			ClickerSerialInterface.setRefereeScore("sM001ZZZZP7#0e");
			ClickerSerialInterface.setRefereeScore("sM001R004Px#0e");

			assertEquals(List.of(1, 3), new ArrayList<>(master.getRefereesPointsRedHantei().keySet()));
			assertEquals(List.of(2), new ArrayList<>(master.getRefereesPointsBlueHantei().keySet()));
			ScoringObject one = master.getRefereesPointsRedHantei().get(1);
			ScoringObject two = master.getRefereesPointsBlueHantei().get(2);
			ScoringObject three = master.getRefereesPointsRedHantei().get(3);
			assertEquals("RED", one.getScorer());
			assertEquals(2.0f, one.getScoreValue());
			assertEquals("BLUE", two.getScorer());
			assertEquals(3.0f, two.getScoreValue());
			assertEquals(1.0f, three.getScoreValue());
		} finally {
			master.hideHantei();
		}
	}
}
