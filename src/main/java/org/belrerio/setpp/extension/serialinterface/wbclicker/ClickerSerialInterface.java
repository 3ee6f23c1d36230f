/*
 * Builds and parses the short text protocol of a serial clicker system: a message is "s", the
 * master id, the device id, a command letter, a first value up to '#' and a second value up to
 * 'e'. The parsers read the device id from positions 5 to 8 and the command letter from position
 * 9, so master and device ids must be four characters each. Outgoing commands are queued on one
 * daemon write thread that pauses before each write, while sendSerialMessageSimpleDirectly writes
 * at once on the caller's thread. handleInputMessage sorts each received message into handshake
 * replies, handshake errors, score messages for setRefereeScore, or other messages forwarded as
 * event 207. Device ids, names and referee numbers come from the "WKF KUMITE" entry of a clicker
 * configuration string, which is split again on every lookup.
 */
package org.belrerio.setpp.extension.serialinterface.wbclicker;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import javax.swing.JFrame;

import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.beans.ScoringObject;
import org.belrerio.setpp.anzeige.beans.VRObject;
import org.belrerio.setpp.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setpp.anzeige.utils.FehlerFenster;
import org.belrerio.setpp.scores.ProcessScores;

public class ClickerSerialInterface {

	// One write thread sends the messages of sendSerialMessageSimple one after another. It is a
	// daemon, so an idle write thread does not keep the program running.
	private static ExecutorService writeThread = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "Write Thread");
		t.setDaemon(true);
		return t;
	});

	// sends serial message to Serial Port
	public static synchronized void sendSerialMessageSimpleDirectly(String s) {
		// Nothing is sent while the clicker port is closed or the text is empty; unlike
		// sendSerialMessageSimple there is no pause, and the bytes go out on the caller's thread
		// while it holds the class lock.
		if (AnzeigeMaster.getInstance().isSerialPortOpenClicker() && s.length() > 0) {
			try {

				AnzeigeMaster.getInstance().getAcp().getLogcomp().getLoggerwb()
						.info("Send Serial Clicker Interface: " + s.getBytes().length + " bytes sent. Content: " + s);
				System.out.println("Serial Clicker Interface: " + s.getBytes().length + " bytes sent. Content: " + s);
				// getBytes uses the platform default charset, so for non-ASCII text the byte count
				// logged and written can differ from s.length().
				AnzeigeMaster.getInstance().getSerialPortClicker().writeBytes(s.getBytes(), s.getBytes().length);

			} catch (Exception ex) {
				// Any failure in logging or writing opens an error window instead of reaching the
				// caller.
				new FehlerFenster("Error occurred while writing data.");
			}
		}
	}

	// Methode fuer paralleles Schreiben
	public static synchronized void sendSerialMessageSimple(String s) {

		// Delegates with console printing switched on.
		sendSerialMessageSimple(s, true);

	}

	/**
	 * The message is queued, not written: the caller returns at once and the write happens later
	 * on writeThread.
	 */
	public static synchronized void sendSerialMessageSimple(final String s, final boolean printonconsole) {
		if (AnzeigeMaster.getInstance().isSerialPortOpenClicker() && s.length() > 0) {
			try {

				// The class lock only covers handing the message to the write thread. It sleeps and
				// writes each message in turn, so messages reach the port in the order they were
				// handed over; a write from sendSerialMessageSimpleDirectly can still come between.
				writeThread.execute(new Runnable() {

					@Override
					public void run() {

						try {
							// Each queued message waits SerialConstants.getWB_SLEEP() milliseconds
							// before its write, so back-to-back messages reach the device at least
							// that far apart; an interrupt only cuts the pause short and the write
							// still happens.
							Thread.sleep(SerialConstants.getWB_SLEEP());
						} catch (InterruptedException e) {
						}
						try {

							if (printonconsole)
								System.out.println("Serial Clicker Interface: " + s.getBytes().length
										+ " bytes sent. Content: " + s);

							AnzeigeMaster.getInstance().getAcp().getLogcomp().getLoggerwb().info(
									"Send Serial Clicker Interface: " + s.getBytes().length + " bytes sent. Content: "
											+ s);

							AnzeigeMaster.getInstance().getSerialPortClicker().writeBytes(s.getBytes(),
									s.getBytes().length);
						} catch (Exception ex) {
							// Errors here are only printed; this message is dropped and the next
							// queued one still runs.
							ex.printStackTrace();
						}

					}
				});
			} catch (Exception ex) {
				// Failures inside the write thread are printed there, so this window appears only
				// if the message cannot be handed to the write thread.
				new FehlerFenster("Error occurred while writing data.");
			}
		}
	}

	// Methode param byte[] - jeweils Protokollstring
	public static void handleInputMessage(byte[] b) {

		// new String(b) decodes with the platform default charset; trim then drops surrounding
		// whitespace and control characters such as a trailing line break.
		String s = new String(b);

		try {
			s = s.trim();
		} catch (Exception ex) {
		}

		// handle handshake
		if (s.indexOf("s998#") > -1) {

			// A handshake from SET is only logged; the marker tests run in this order and match
			// anywhere in the text, so the first marker found decides the branch.
			System.out.println(
					"Serial Interface: Received Handshake Message sent from SET -> " + b.length + " bytes. Content: "
							+ s);

		} else if (s.indexOf("s997#") > -1) {

			System.out.println("Serial Interface: Received Handshake Message sent from WB Master -> " + b.length
					+ " bytes. Content: " + s);

			try {
				// Replies with "s996#", the result of decodeSportdata4WB on the key, and "#e"; for
				// "s997#12345678#e" the key passed on is "12345678". Any failure is swallowed and
				// no reply is sent.
				sendSerialMessageSimple(
						"s996#" + AnzeigeMaster.getInstance().decodeSportdata4WB(getHandshakeKey(s)) + "#e");
			} catch (Exception ex) {
			}

		} else if (s.indexOf("#192e") > -1 || s.indexOf("#193e") > -1) {

			// Both handshake errors first raise event 208 with an empty payload, then add a popup
			// text; only #193e also shows the clicker image.
			AnzeigeMaster.getInstance().getAcp().getAcontrol().notifyEventListeners(208, "");

			if (s.indexOf("#192e") > -1) {
				AnzeigeMaster.getInstance().appendFadeMessagePopupGeneral("Handshake error: key already sent!");

			}

			if (s.indexOf("#193e") > -1) {
				AnzeigeMaster.getInstance().appendFadeMessagePopupGeneral("Handshake error: wrong key or timeout!");
				AnzeigeMaster.getInstance().showFadeMessageClicker("images/wb_193.jpg");

			}

		} else {

			try {

				// Position 9 holds the command letter; a message shorter than 10 characters throws
				// here and the catch logs it without the command.
				System.out.println("Serial Interface: Received " + b.length + " bytes. Content: " + s + " Command "
						+ s.substring(9, 10));
				AnzeigeMaster.getInstance().getAcp().getLogcomp().getLoggerwb().info(s);

			} catch (Exception ex) {

				System.out.println("Serial Interface: Received " + b.length + " bytes. Content: " + s);
				AnzeigeMaster.getInstance().getAcp().getLogcomp().getLoggerwb().info(s);

			}

			// Messages with command letter P go to setRefereeScore; every other message is passed
			// on unchanged as event 207.
			if (isScoreMessage(s)) {

				setRefereeScore(s);

			} else {
				AnzeigeMaster.getInstance().getAcp().getAcontrol().notifyEventListeners(207, s);

			}

		}

	}

	/**
	 * Needs at least 10 characters: shorter text throws StringIndexOutOfBoundsException to the
	 * caller, since nothing here catches it.
	 */
	public static boolean isScoreMessage(String message) {

		if (message.substring(9, 10).equals("P"))
			return true;
		else
			return false;

	}

	/**
	 * True only for command F with one of the codes 111 to 117; any parsing failure gives false.
	 */
	public static boolean isErrorMessage(String message) {

		try {

			if (message.substring(9, 10).equals("F") && (getErrorCode(message).equals("111")
					|| getErrorCode(message).equals("112") || getErrorCode(message).equals("113")
					|| getErrorCode(message).equals("114") || getErrorCode(message).equals("115")
					|| getErrorCode(message).equals("116") || getErrorCode(message).equals("117")))
				return true;
			else
				return false;

		} catch (Exception ex) {
			return false;
		}

	}

	/**
	 * Returns the text between the first '#' and the first 'e' for command F, else an empty
	 * string; for "s0000A001F#113e" that is "113".
	 */
	public static String getErrorCode(String message) {

		String code = "";

		try {

			if (message.substring(9, 10).equals("F"))
				code = message.substring(message.indexOf("#") + 1, message.indexOf("e"));

		} catch (Exception ex) {
		}

		return code;
	}

	/**
	 * Takes everything between the first and last '#'. With a single '#' both indices match and
	 * the key is empty; with none, substring(0, -1) throws and the empty default is returned.
	 */
	public static String getHandshakeKey(String message) {

		String key = "";

		try {

			// s999#177274633#e
			// 01234567890123456
			key = message.substring(message.indexOf("#") + 1, message.lastIndexOf("#"));

		} catch (Exception ex) {
		}

		return key;
	}

	/**
	 * Starts from "Clicker Error: " plus the whole message; for command F it becomes the bare
	 * code, and codes 111 to 117 are then expanded into text naming the device at positions 5 to 8
	 * and its configured name.
	 */
	public static String getErrorMessageLong(String message) {

		String code = "Clicker Error: " + message;

		try {
			if (message.substring(9, 10).equals("F"))
				code = message.substring(message.indexOf("#") + 1, message.indexOf("e"));

		} catch (Exception ex) {
		}

		if (code.equals("111"))
			code = "Clicker Error Code: " + code + " -> " + "CLICKER lost connection to MASTER" + " -> CLICKER: "
					+ getDeviceFromMessage(message) + " (" + getDeviceNameFromDeviceID(getDeviceFromMessage(message))
					+ ")";
		if (code.equals("112"))
			code = "Clicker Error Code: " + code + " -> " + "CLICKER (RED or BLUE) lost connection to HUB"
					+ " -> HUB: " + getDeviceFromMessage(message) + " ("
					+ getDeviceNameFromDeviceID(getDeviceFromMessage(message)) + ")";
		// Code 113 is the only one reported without a device.
		if (code.equals("113"))
			code = "Clicker Error Code: " + code + " -> " + "MASTER lost connection to SET";
		if (code.equals("114"))
			code = "Clicker Error Code: " + code + " -> " + "HUB lost connection to MASTER" + " -> HUB: "
					+ getDeviceFromMessage(message) + " (" + getDeviceNameFromDeviceID(getDeviceFromMessage(message))
					+ ")";
		if (code.equals("115"))
			code = "Clicker Error Code: " + code + " -> " + "CLICKER RED lost connection to HUB" + " -> HUB: "
					+ getDeviceFromMessage(message) + " (" + getDeviceNameFromDeviceID(getDeviceFromMessage(message))
					+ ")";
		if (code.equals("116"))
			code = "Clicker Error Code: " + code + " -> " + "CLICKER BLUE lost connection to HUB" + " -> HUB: "
					+ getDeviceFromMessage(message) + " (" + getDeviceNameFromDeviceID(getDeviceFromMessage(message))
					+ ")";
		if (code.equals("117"))
			code = "Clicker Error Code: " + code + " -> " + "CLICKER RED and BLUE lost connection to HUB" + " -> HUB: "
					+ getDeviceFromMessage(message) + " (" + getDeviceNameFromDeviceID(getDeviceFromMessage(message))
					+ ")";

		return code;
	}

	/**
	 * Command letters C and B both count; getBattery reads the first value of exactly these two.
	 */
	public static boolean isWarningOrInfo(String message) {

		try {

			if (message.substring(9, 10).equals("C") || message.substring(9, 10).equals("B"))
				return true;
			else
				return false;

		} catch (Exception ex) {
			return false;
		}

	}

	/**
	 * True when masterid is not blank, its upper-case form occurs anywhere in the message, the
	 * command is B and positions 5 to 8 read "INFO".
	 */
	public static boolean isMasterInfo(String message, String masterid) {

		try {

			String device = getDeviceFromMessage(message);

			if (!masterid.trim().equals("") && message.indexOf(masterid.toUpperCase()) > -1
					&& message.substring(9, 10).equals("B") && device.equals("INFO"))
				return true;
			else
				return false;

		} catch (Exception ex) {
			return false;
		}

	}

	/**
	 * Sends command B with device field "Cxxx" and x placeholders in both values.
	 */
	public static void getClickerInfos(String masterid) {

		sendSerialMessageSimple("s" + masterid.trim() + "CxxxBx#xe");

	}

	/**
	 * Sends command E with first value 8 and device field "Cxxx".
	 */
	public static void resetMaster(String masterid) {

		sendSerialMessageSimple("s" + masterid.trim() + "CxxxE8#xe");

	}

	/**
	 * Uses device field "xxxx" and command B with val1 as first value; master "M001" and val1 "1"
	 * give "sM001xxxxB1#xe".
	 */
	public static void infoMaster(String masterid, String val1) {

		sendSerialMessageSimple("s" + masterid.trim() + "xxxxB" + val1 + "#xe");

	}

	// pairen Clicker
	public static void pairDevice(String masterid, String deviceid, String mode, boolean reversed) {

		// cmode is the second value sent: 9 by default, 10 when reversed, and 1 or 2 for the modes
		// "241" and "242" that getMode returns for rows 8 and 9, which override reversed.
		int cmode = 9;

		if (cmode > 4 && reversed)
			cmode += 1;

		if (mode.equals("241"))
			cmode = 1;

		if (mode.equals("242"))
			cmode = 2;

		// Master "M001", device "A001", mode "51" and reversed true give "sM001A001M51#10e".
		sendSerialMessageSimple("s" + masterid.trim() + deviceid + "M" + mode + "#" + cmode + "e");

	}

	// StartKommando
	public static void startDevices(String masterid, String val1, String val2) {

		// val1 and val2 go in unchanged as the two values after command G, with "Cxxx" as device
		// field.
		sendSerialMessageSimple("s" + masterid.trim() + "CxxxG" + val1 + "#" + val2 + "e");

	}

	public static void startDevice(String masterid, String deviceid, String val1, String val2) {

		// Same G command addressed to one device id.
		sendSerialMessageSimple("s" + masterid.trim() + deviceid + "G" + val1 + "#" + val2 + "e");

	}

	// StopKommando
	public static void stopDevices(String masterid) {

		// Command S with device field "Cxxx" and x placeholders.
		sendSerialMessageSimple("s" + masterid.trim() + "CxxxSx#xe");

	}

	public static void stopDevice(String masterid, String deviceid) {

		// S command for one device id.
		sendSerialMessageSimple("s" + masterid.trim() + deviceid + "Sx#xe");

	}

	/**
	 * Rows 8 and 9 give "241" and "242"; rows 1 to 7 give "51" to "57" because mode is fixed to
	 * "WKF KUMITE"; any other row gives an empty string.
	 */
	public static String getMode(int row) {

		String mode = "WKF KUMITE";

		if (row == 8 || row == 9) {

			switch (row) {
			case 8:
				return "241";

			case 9:
				return "242";
			}

		}

		if (mode.equals("WKF KUMITE")) {

			switch (row) {

			case 1:
				return "51";
			case 2:
				return "52";
			case 3:
				return "53";
			case 4:
				return "54";
			case 5:
				return "55";
			case 6:
				return "56";
			case 7:
				return "57";

			}

		}

		return "";
	}

	public static String getDeviceFromMessage(String message) {

		try {
			// A message shorter than 9 characters yields an empty string.
			return message.substring(5, 9);
		} catch (Exception ex) {
		}

		return "";

	}

	/**
	 * Splits the clicker configuration on '|'; Pattern.quote is needed because split takes a
	 * regular expression, in which a bare | would split between every character. A blank
	 * configuration or any exception gives an empty array.
	 */
	public static String[] getDevicesProps() {

		String[] refprops = {};

		try {

			if (!AnzeigePropertiesHelper.getSetwkfkataclickerswbconfig().trim().equals("")) {
				refprops = AnzeigePropertiesHelper.getSetwkfkataclickerswbconfig().split(Pattern.quote("|"));
			}

		} catch (Exception ex) {
		}

		return refprops;

	}

	/**
	 * Only an entry containing "##MODE##WKF KUMITE" is used: its "##MODE##WKF KUMITE," prefix is
	 * removed and the rest split on ';' into "id,name" pairs, so "##MODE##WKF
	 * KUMITE,M001,Master;A001,Judge" gives "M001,Master" and "A001,Judge". If several entries
	 * match, the last wins.
	 */
	public static String[] getDevicesPropsByMode() {

		String[] refprops = {};

		try {

			if (!AnzeigePropertiesHelper.getSetwkfkataclickerswbconfig().trim().equals("")
					&& AnzeigePropertiesHelper.getSetwkfkataclickerswbconfig().indexOf("##MODE##") > -1) {

				String[] refpropsmode = getDevicesProps();

				for (int i = 0; i < refpropsmode.length; i++) {

					if (refpropsmode[i].indexOf("##MODE##WKF KUMITE") > -1) {
						refprops = refpropsmode[i].replace("##MODE##WKF KUMITE,", "").split(";");
					}

				}

			}

		} catch (Exception ex) {
		}

		return refprops;

	}

	/**
	 * Collects the text before the first comma of each pair in configuration order;
	 * getDevicesNamesForMode builds the matching names, and the lookups below rely on both lists
	 * sharing indices.
	 */
	public static ArrayList<String> getDevicesForMode() {

		ArrayList<String> devices = new ArrayList<String>();

		if (!AnzeigePropertiesHelper.getSetwkfkataclickerswbconfig().trim().equals("")) {

			try {

				String[] refprops = getDevicesPropsByMode();

				for (int i = 0; i < refprops.length; i++) {

					String[] refprop = refprops[i].split(",");

					devices.add(refprop[0]);

				}

			} catch (Exception ex) {
			}
		}

		return devices;

	}

	/**
	 * Second comma field of each pair, in the same order as getDevicesForMode.
	 */
	public static ArrayList<String> getDevicesNamesForMode() {

		ArrayList<String> devices = new ArrayList<String>();

		if (!AnzeigePropertiesHelper.getSetwkfkataclickerswbconfig().trim().equals("")) {

			try {

				String[] refprops = getDevicesPropsByMode();

				for (int i = 0; i < refprops.length; i++) {

					String[] refprop = refprops[i].split(",");

					devices.add(refprop[1]);

				}

			} catch (Exception ex) {
			}
		}

		return devices;

	}

	/**
	 * The referee number is the device's list position, so with ids "M001","A001" device "A001"
	 * gives 1; the first device and an unknown one both give 0, which setRefereeScore rejects.
	 */
	public static int getRefereeIDFromDeviceID(String device) {

		if (!AnzeigePropertiesHelper.getSetwkfkataclickerswbconfig().trim().equals("")) {

			try {

				ArrayList<String> devices = getDevicesForMode();

				if (devices.contains(device))
					return devices.indexOf(device);
				else
					return 0;

			} catch (Exception ex) {
			}

		}

		return 0;

	}

	/**
	 * Name and id are matched by shared list index; with duplicates indexOf picks the first, and
	 * an unknown name or empty configuration gives an empty string.
	 */
	public static String getDeviceIDFromDeviceName(String devicename) {

		String deviceid = "";

		if (!AnzeigePropertiesHelper.getSetwkfkataclickerswbconfig().trim().equals("")) {

			try {

				ArrayList<String> devices = getDevicesForMode();
				ArrayList<String> devicesnames = getDevicesNamesForMode();

				if (devicesnames.contains(devicename))
					return devices.get(devicesnames.indexOf(devicename));
				else
					return deviceid;

			} catch (Exception ex) {
			}

		}

		return deviceid;

	}

	/**
	 * Reverse of getDeviceIDFromDeviceName, with the same first-match and empty-string rules.
	 */
	public static String getDeviceNameFromDeviceID(String deviceid) {

		String devicename = "";

		if (!AnzeigePropertiesHelper.getSetwkfkataclickerswbconfig().trim().equals("")) {

			try {

				ArrayList<String> devices = getDevicesForMode();
				ArrayList<String> devicesnames = getDevicesNamesForMode();

				if (devices.contains(deviceid))
					return devicesnames.get(devices.indexOf(deviceid));
				else
					return devicename;

			} catch (Exception ex) {
			}

		}

		return devicename;

	}

	/**
	 * Reads from position 10 up to the first '#' and divides by ten, so "3" gives 0.3; a
	 * non-number gives -1, while a message without '#' throws from substring.
	 */
	public static float getScoreRed(String message) {

		String score = message.substring(10, message.indexOf("#"));

		try {

			return Float.parseFloat(score) / 10;

		} catch (NumberFormatException e) {
			return -1.0f;
		}

	}

	/**
	 * Same field as getScoreRed as a whole number, 0 when not numeric.
	 */
	public static int getScoreRedNormal(String message) {

		String score = message.substring(10, message.indexOf("#"));

		try {

			return Integer.parseInt(score);

		} catch (NumberFormatException e) {
			return 0;
		}

	}

	/**
	 * Reads between the first '#' and the first 'e' and divides by ten; -1 when not numeric.
	 */
	public static float getScoreBlue(String message) {

		String score = message.substring(message.indexOf("#") + 1, message.indexOf("e"));

		try {

			return Float.parseFloat(score) / 10;

		} catch (NumberFormatException e) {
			return -1.0f;
		}

	}

	/**
	 * Command C or B: first value field; any other command keeps "0".
	 */
	public static String getBattery(String message) {

		String battery = "0";

		if (message.substring(9, 10).equals("C"))
			battery = message.substring(10, message.indexOf("#"));

		if (message.substring(9, 10).equals("B"))
			battery = message.substring(10, message.indexOf("#"));

		return battery;
	}

	/**
	 * Second value field, between the first '#' and the first 'e'; nothing is caught, so malformed
	 * text throws to the caller.
	 */
	public static String getSignal(String message) {

		return message.substring(message.indexOf("#") + 1, message.indexOf("e"));
	}

	// empfangene Score Daten in globale Variablen schreiben
	// Aufruf beim empfangen von Score-Daten ueber Serial
	// Parameter: Message
	public static void setRefereeScore(String message) {

		// Every exception in the method is swallowed, so a malformed or unknown score message is
		// simply ignored.
		try {

			if (message.substring(9, 10).equals("P")) {

				System.out.println("Send Score " + message);

				int referee = 0;
				float scorered = -1.0f;
				float scoreblue = -1.0f;

				String device = getDeviceFromMessage(message);

				// referee is the sender's list position; 1 to 7 are scoring referees and 8 and 9
				// are handled as virtual referees below.
				referee = getRefereeIDFromDeviceID(device);

				// Both values must parse, not -1, for a score from referees 1 to 7 to be accepted.
				scorered = getScoreRed(message);
				scoreblue = getScoreBlue(message);

				// Score uebernehmen
				if (referee > 0 && referee < 8 && scorered > -1.0f && scoreblue > -1.0f) {

					// The first value encodes colour and points: odd means RED, even BLUE; 3 and 4
					// give 1 point, 5 and 6 give 2, 7 and 8 give 3. For "sM001A001P5#0e" that is
					// RED with 2 points; 1 and 2 set only a colour.
					ScoringObject obj = new ScoringObject();
					obj.setReferee(referee);

					System.out.println(scorered);

					// Color
					// RED
					if (getScoreRedNormal(message) % 2 == 1)
						obj.setScorer("RED");
					else
						obj.setScorer("BLUE");

					// Punkte
					// FFFFFFF#FFFFFFF#e
					// 01234567890123456
					if (getScoreRedNormal(message) == 3)
						obj.setScoreValue(1);
					if (getScoreRedNormal(message) == 4)
						obj.setScoreValue(1);
					if (getScoreRedNormal(message) == 5)
						obj.setScoreValue(2);
					if (getScoreRedNormal(message) == 6)
						obj.setScoreValue(2);
					if (getScoreRedNormal(message) == 7)
						obj.setScoreValue(3);
					if (getScoreRedNormal(message) == 8)
						obj.setScoreValue(3);

					// Values outside 3 to 8 reach ProcessScores without setScoreValue having been
					// called.
					ProcessScores.processExternalScores(obj);

				}

				// Score Virtual Referees
				if (referee == 8 || referee == 9) {

					// Referees 8 and 9 take effect only while the main display frame exists, is
					// visible and its extended state is not ICONIFIED; otherwise the message is
					// dropped.
					VRObject obj = new VRObject();
					obj.setReferee(referee);

					// check ob Anzeige sichtbar und nicht minimiert ist
					if (AnzeigeMaster.getInstance().getAcp() != null
							&& AnzeigeMaster.getInstance().getAcp().getAnzeigeMain().isVisible() &&

							AnzeigeMaster.getInstance().getAcp().getAnzeigeMain()
									.getExtendedState() != JFrame.ICONIFIED) {

						if (obj.getReferee() == 8) {

							try {

								// In test mode only the referee number reaches processTestScore;
								// the sent value is ignored.
								if (AnzeigeMaster.getInstance().isTestmode()) {

									ScoringObject objvr = new ScoringObject();
									objvr.setReferee(8);

									AnzeigeMaster.getInstance().processTestScore(objvr);

								} else {

									String scorevalue = "";

									// Values 1 to 3 are passed as text with listener event 150;
									// any other value sends an empty string.
									if (getScoreRedNormal(message) == 1)
										scorevalue = "1";

									if (getScoreRedNormal(message) == 2)
										scorevalue = "2";

									if (getScoreRedNormal(message) == 3)
										scorevalue = "3";

									AnzeigeMaster.getInstance().getAcp().getAcontrol()
											.notifyListeners(150, scorevalue);
								}

							} catch (Exception ex) {
							}

						}

						// Referee 9 mirrors referee 8 but raises event 151.
						if (obj.getReferee() == 9) {

							try {

								if (AnzeigeMaster.getInstance().isTestmode()) {

									ScoringObject objvr = new ScoringObject();
									objvr.setReferee(9);

									AnzeigeMaster.getInstance().processTestScore(objvr);

								} else {

									String scorevalue = "";

									if (getScoreRedNormal(message) == 1)
										scorevalue = "1";

									if (getScoreRedNormal(message) == 2)
										scorevalue = "2";

									if (getScoreRedNormal(message) == 3)
										scorevalue = "3";

									AnzeigeMaster.getInstance().getAcp().getAcontrol().notifyListeners(151,
											scorevalue);
								}

							} catch (Exception ex) {
							}

						}

					}

				}

			}

		} catch (Exception ex) {
		}

	}

	public static String generateRandomKey() {
		// nextDouble lies in [0, 1), so floor(x * 90000000) + 10000000 always has eight digits,
		// 10000000 to 99999999; a draw of 0.5 gives 55000000.
		int randomint = (int) Math.floor((new SecureRandom().nextDouble() * 90000000)) + 10000000;

		return "" + randomint;
	}

	/**
	 * Returns encodeWB of the key, or an empty string if encoding throws.
	 */
	public static String generateEncryptedMessage(String randomkey) {

		String encryptedkey = "";

		try {
			encryptedkey = AnzeigeMaster.getInstance().encodeWB(randomkey);
		} catch (Exception ex) {
		}

		return encryptedkey;

	}

	public static void sendVRCommand(String mastername, String devicename, String onoff) {

		// Both names are looked up in the configured mode list; the console line is printed either
		// way, but sending happens only when both resolve, e.g. "M001", "V001" and onoff "1" give
		// "sM001V001V1#1e".
		String master = getDeviceIDFromDeviceName(mastername);
		String vrdevice = getDeviceIDFromDeviceName(devicename);

		// s0000F1V0#1e
		// 0123456789

		System.out.println("WB Clicker VR Command -> " + mastername + " -> " + devicename + ": s" + master + vrdevice
				+ "V1#" + onoff + "e");

		if (!master.equals("") && !vrdevice.equals("")) {

			sendSerialMessageSimple("s" + master + vrdevice + "V1#" + onoff + "e");

		}

	}

}
