/*
 * Exercises the scoring-app servlets of the shared TestMaster over real HTTP: registration with
 * the PIN, status checks, score posts, the score-log observer page, and the QR code shown in the
 * authentication dialog. Answers are compared as the status code plus the trimmed body. Each test
 * uses its own device ids, so registrations that other tests leave in the shared master do not
 * clash. The Swing components that assign devices and show the PIN are built on the event thread
 * and searched through their children.
 */
package org.belrerio.setpp.server.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.belrerio.setpp.TestMaster;
import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.components.RefereeAppDeviceComponent;
import org.belrerio.setpp.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setpp.barcode.BarcodeDialog;
import org.jdesktop.swingx.JXImagePanel;
import org.junit.jupiter.api.Test;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * The scoring app's requests, sent over HTTP to the master's Jetty on a free port.
 */
class ScoringAppServletsTest {

	/**
	 * One client serves all requests; connect and request time-outs are both 5 s, so a hung server
	 * fails the test instead of blocking it.
	 */
	private static final HttpClient CLIENT = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build();

	private static HttpResponse<String> get(String pathAndQuery) throws Exception {
		HttpRequest req = HttpRequest.newBuilder(URI.create("http://localhost:" + TestMaster.port() + "/ppwkf/" + pathAndQuery))
				.timeout(Duration.ofSeconds(5)).build();
		return CLIENT.send(req, HttpResponse.BodyHandlers.ofString());
	}

	private static HttpResponse<String> postScore(String imei, int referee) throws Exception {
		// The JSON is built by hand with a fixed red score of 2; imei goes in unescaped, which the
		// plain ids used here allow.
		String json = "{\"identifier\":\"ScoreAction\",\"scoreName\":\"point\",\"imei\":\"" + imei + "\",\"referee\":" + referee
				+ ",\"scorer\":\"RED\",\"scoreValue\":2,\"generated\":\"2026-01-01 10:00:00.000\"}";
		HttpRequest req = HttpRequest.newBuilder(URI.create("http://localhost:" + TestMaster.port() + "/ppwkf/scoring"))
				.timeout(Duration.ofSeconds(5)).POST(HttpRequest.BodyPublishers.ofString(json)).build();
		return CLIENT.send(req, HttpResponse.BodyHandlers.ofString());
	}

	private static String answer(HttpResponse<String> r) {
		return r.statusCode() + " " + r.body().trim();
	}

	private static String auth(String imei, String refnr, int pin) throws Exception {
		return answer(get("scoringAuth?pin=" + pin + "&imei=" + imei + "&refnr=" + refnr));
	}

	private static String status(String imei, String refnr) throws Exception {
		// pptime is sent as the current time in milliseconds.
		return answer(get("scoringCheckStatus?pptime=" + System.currentTimeMillis() + "&imei=" + imei + "&refnr=" + refnr));
	}

	@SuppressWarnings("unchecked")
	private static <T extends Component> T find(Container root, Class<T> type, String text) {
		for (Component c : root.getComponents()) {
			// The text match casts to JButton, so a non-null text is only passed with JButton;
			// other types pass null and take the first match.
			if (type.isInstance(c) && (text == null || text.equals(((JButton) c).getText()))) return (T) c;
			if (c instanceof Container) {
				T found = find((Container) c, type, text);
				if (found != null) return found;
			}
		}
		return null;
	}

	@Test
	void phoneRegistersWithPinOperatorAssignsItThenItsScoreIsTaken() throws Exception {
		AnzeigeMaster master = TestMaster.get();
		// A correct PIN registers the device unassigned; until the operator assigns it, status
		// reports that it waits, and a score is refused with 400.
		assertEquals("200 Device registered, waiting for approval", auth("pair-a", "2", master.getPin()));
		assertEquals("200 Device and Referee Number waiting for approval", status("pair-a", "2"));
		assertEquals("400 No assignment for imei and referee", answer(postScore("pair-a", 2)));

		// the operator selects the device in the list and presses Assign
		SwingUtilities.invokeAndWait(() -> {
			RefereeAppDeviceComponent devices = new RefereeAppDeviceComponent();
			JList<?> list = find(devices, JList.class, null);
			for (int i = 0; i < list.getModel().getSize(); i++) {
				if (list.getModel().getElementAt(i).toString().startsWith("pair-a ")) list.setSelectedIndex(i);
			}
			assertEquals("pair-a (Referee 2) Assigned: false", list.getSelectedValue());
			find(devices, JButton.class, "Assign").doClick();
			// The device property holds entries separated by ';', each in the form
			// id,referee,assigned.
			assertTrue(List.of(AnzeigePropertiesHelper.getPpsetscoringappdevice().split(";")).contains("pair-a,2,true"));
		});
		assertEquals("200 Device and Referee Number assigned", status("pair-a", "2"));

		// in the score-clicker test mode an accepted score goes to the (here absent) test window
		master.setTestmode(true);
		// Test mode is reset in finally because the master is shared with other tests.
		try {
			assertEquals("200 Scoring request successfully processed", answer(postScore("pair-a", 2)));
		} finally {
			master.setTestmode(false);
		}
	}

	@Test
	void authRefusesWrongPinMissingValueBadRefereeAndAssignedDevice() throws Exception {
		AnzeigeMaster master = TestMaster.get();
		int pin = master.getPin();
		// A wrong PIN, an empty id, referee 5 and a non-numeric PIN each give 400, and none of
		// them registers the device.
		assertEquals("400 Invalid Pin", auth("auth-a", "1", pin + 1));
		assertEquals("400 Required value is NULL", auth("", "1", pin));
		assertEquals("400 Referee number not valid", auth("auth-a", "5", pin));
		assertEquals("400 Pin number is no Integer", answer(get("scoringAuth?pin=x&imei=auth-a&refnr=1")));
		assertTrue(!master.getReferees().containsKey("auth-a"));

		// an unassigned device may register again (for another referee), an assigned one may not
		assertEquals("200 Device registered, waiting for approval", auth("auth-a", "1", pin));
		// Registering again while unassigned replaces the referee (1 → 3); once the device is
		// assigned, a new request is refused and refnr stays 3.
		assertEquals("200 Replace Device and Referee Number waiting for approval", auth("auth-a", "3", pin));
		assertEquals("3", master.getReferees().get("auth-a").getRefnr());
		master.getReferees().get("auth-a").setIsassigned(true);
		assertEquals("400 Device and Referee Number already assigned", auth("auth-a", "4", pin));
		assertEquals("3", master.getReferees().get("auth-a").getRefnr());
	}

	@Test
	void checkStatusRefusesUnknownDeviceOtherRefereeAndBadRequest() throws Exception {
		AnzeigeMaster master = TestMaster.get();
		assertEquals("200 Device registered, waiting for approval", auth("check-a", "1", master.getPin()));
		// Status must match both id and referee: an unknown id and a known id with another referee
		// both count as not registered, and an empty referee or 0 is refused.
		assertEquals("400 Device and Referee Number not registered", status("check-b", "1"));
		assertEquals("400 Device and Referee Number not registered", status("check-a", "2"));
		assertEquals("400 Required value is NULL", status("check-a", ""));
		assertEquals("400 Referee number not valid", status("check-a", "0"));
	}

	@Test
	void observerPageShowsTheScoreLogTable() throws Exception {
		TestMaster.get();
		Path log = Path.of("log/ppwkf_scoreclicker.log.0");
		// The real log file is saved and restored in finally, since the test deletes it and then
		// rewrites it.
		byte[] saved = Files.exists(log) ? Files.readAllBytes(log) : null;
		try {
			Files.deleteIfExists(log);
			HttpResponse<String> empty = get(SETPPKumiteClickerScores.SERVLET_URL);
			assertEquals(200, empty.statusCode());
			assertTrue(empty.body().contains("No logfile found!"));

			// two lines as LogComponent writes them for event 160
			Files.createDirectories(log.getParent());
			Files.write(log, List.of(
					" [SCORE] 2026-01-01 10:00:01.100 [JUDGE 1] [VALUE 2.0] [RED]",
					" [SCORE] [SCORE DETECTED] 2026-01-01 10:00:01.300 [VALUE WAZA-ARI] [VOTES 2] [RED] [1, 3]"));
			HttpResponse<String> page = get(SETPPKumiteClickerScores.SERVLET_URL);
			assertEquals(200, page.statusCode());
			// Whitespace is collapsed, so the assertions do not depend on the page's line breaks.
			String body = page.body().replaceAll("\\s+", " ");
			assertTrue(body.contains("<meta http-equiv=\"refresh\""), body);
			assertTrue(body.contains("<table class=\"logtable\""), body);
			// A SCORE DETECTED line for RED gets a red cell with white text, and a plain SCORE
			// line gets an unstyled cell.
			assertTrue(body.contains("10:00:01.300 </td> <td style=\"text-align: center;background-color: red; color: #ffffff;\" > SCORE DETECTED"), body);
			assertTrue(body.contains("10:00:01.100 </td> <td > SCORE </td>"), body);
			assertTrue(body.endsWith("</table> </body> </html> "), body);
		} finally {
			if (saved != null) Files.write(log, saved);
			else Files.deleteIfExists(log);
		}
	}

	@Test
	void authenticationDialogShowsPinAndQrCodeOfTheAuthUrl() throws Exception {
		AnzeigeMaster master = TestMaster.get();
		AtomicReference<BufferedImage> image = new AtomicReference<>();
		AtomicReference<String> pinText = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			BarcodeDialog dialog = new BarcodeDialog();
			// Reads the first image panel and the first label in the dialog, and takes that label
			// as the PIN text.
			image.set((BufferedImage) find(dialog.getContentPane(), JXImagePanel.class, null).getImage());
			pinText.set(find(dialog.getContentPane(), JLabel.class, null).getText());
			dialog.dispose();
		});
		assertEquals("PIN: " + master.getPin(), pinText.get());
		// Decodes the dialog's QR image with ZXing and expects exactly the authentication URL.
		String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(image.get())))).getText();
		assertEquals(master.getServletScoringAuthUrlIP(), decoded);
	}
}
