/*
 * Drives the clicker port end to end against a socat pseudo-terminal pair: the program's side is
 * linked at prog, and the test plays the master on hub. Event 211 makes the connector form open
 * the port object that AnzeigeMaster already holds. The test then reads the three frames the
 * program is expected to write, and writes back one frame split over two writes. That frame must
 * come out as event 207 before a second event 211 closes the port. The test is skipped when socat
 * is missing or no serial port is listed.
 */
package org.belrerio.setpp.extension.serialinterface.wbclicker;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;

import org.belrerio.setpp.TestMaster;
import org.belrerio.setpp.anzeige.AnzeigeControlPanel;
import org.belrerio.setpp.anzeige.AnzeigeController;
import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setpp.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.fazecast.jSerialComm.SerialPort;

/**
 * Event 211 opens the clicker port, the program pairs and keeps the master alive, the
 * master's answers come back through the reader, and event 211 closes the port again. The master is
 * the other end of a socat pty pair.
 */
class ClickerPortTest {

	@Test
	void event211OpensPortTalksToMasterAndClosesIt(@TempDir Path dir) throws Exception {
		// Skips rather than fails when socat is not installed at this path.
		assumeTrue(new File("/usr/bin/socat").canExecute(), "socat is needed for a pty pair");
		// the form offers only listed ports and opens nothing while the list is empty
		assumeTrue(SerialPort.getCommPorts().length > 0, "no serial port listed");
		TestMaster.get();
		SwingUtilities.invokeAndWait(() -> new AnzeigeControlPanel(true, 0));
		AnzeigeController controller = AnzeigeMaster.getInstance().getAcp().getAcontrol();
		List<String> received = Collections.synchronizedList(new ArrayList<>());
		controller.getEventListeners(207).add(new IAnzeigeEventListener() {
			@Override
			public void update(int event, String message) {
				if (event == 207)
					received.add(message);
			}

			@Override
			public void registerPanel() {
			}
		});
		String prog = dir.resolve("prog").toString();
		String hub = dir.resolve("hub").toString();
		// raw,echo=0 keeps both ends byte-transparent, so what is written on one end arrives
		// unchanged on the other; link= gives the two ptys fixed names inside the temp dir.
		Process socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + prog, "pty,raw,echo=0,link=" + hub).start();
		try {
			// socat creates the links asynchronously; this waits up to 50 × 100 ms = 5 s for both
			// and carries on even if they never appear.
			for (int i = 0; i < 50 && !(Files.exists(Path.of(prog)) && Files.exists(Path.of(hub))); i++)
				Thread.sleep(100);
			AnzeigePropertiesHelper.setSetwkfkataclickerswbconfig("##MODE##WKF KUMITE,M001,Master,0;R001,Referee 1,0");
			// a port object already held by AnzeigeMaster is the one the form opens
			AnzeigeMaster.getInstance().setSerialPortClicker(SerialPort.getCommPort(prog));
			SwingUtilities.invokeAndWait(() -> new SerialConnectorFormClickerScanner(controller));
			// StringBuffer is synchronized, which is needed here because the hub reader thread
			// appends while the test thread searches it.
			StringBuffer fromProgram = new StringBuffer();
			// Both streams open the hub end: the input reads what the program sends, and the
			// output plays the master's replies.
			try (FileInputStream in = new FileInputStream(hub); FileOutputStream out = new FileOutputStream(hub)) {
				// Reads block, so they run on a daemon thread while the test polls; the loop ends
				// when read returns 0 or −1, and any exception from a closed pty is dropped.
				Thread hubReader = new Thread(() -> {
					byte[] buf = new byte[256];
					try {
						for (int n; (n = in.read(buf)) > 0;)
							fromProgram.append(new String(buf, 0, n, StandardCharsets.ISO_8859_1));
					} catch (Exception e) {
					}
				});
				hubReader.setDaemon(true);
				hubReader.start();
				controller.notifyEventListeners(211, "");
				// Waits up to 400 × 20 ms = 8 s for the third frame; the other two are then
				// asserted with no further wait.
				for (int i = 0; i < 400 && fromProgram.indexOf("sM001xxxxK0#0e") < 0; i++)
					Thread.sleep(20);
				assertTrue(fromProgram.indexOf("sM001R001M51#9e") > -1, fromProgram.toString());
				assertTrue(fromProgram.indexOf("s999#") > -1, fromProgram.toString());
				assertTrue(fromProgram.indexOf("sM001xxxxK0#0e") > -1, fromProgram.toString());

				// The frame is cut in the middle and sent with leading CR LF noise and a 50 ms
				// pause, so the reader must join two reads into one frame.
				out.write("\r\nsM001R001C8".getBytes(StandardCharsets.ISO_8859_1));
				out.flush();
				Thread.sleep(50);
				out.write("0#3e\r\n".getBytes(StandardCharsets.ISO_8859_1));
				out.flush();
				for (int i = 0; i < 100 && !received.contains("sM001R001C80#3e"); i++)
					Thread.sleep(20);
				assertTrue(received.contains("sM001R001C80#3e"), received.toString());

				// A second event 211 closes the port again; the loop waits up to 100 × 20 ms = 2 s
				// for AnzeigeMaster to drop its port object.
				controller.notifyEventListeners(211, "");
				for (int i = 0; i < 100 && AnzeigeMaster.getInstance().getSerialPortClicker() != null; i++)
					Thread.sleep(20);
				assertFalse(AnzeigeMaster.getInstance().isSerialPortOpenClicker());
			}
		} finally {
			// Runs even when an assertion fails, so the keep-alive checker does not outlive this
			// test.
			AnzeigeMaster.getInstance().stopClickerKeepAliveChecker();
			socat.destroy();
		}
	}
}
