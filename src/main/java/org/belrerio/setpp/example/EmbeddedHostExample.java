package org.belrerio.setpp.example;

import java.awt.EventQueue;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Properties;
import java.util.TreeMap;

import org.belrerio.setpp.anzeige.AnzeigeControlPanel;
import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.interfaces.IDrawRecord;
import org.belrerio.setpp.anzeige.properties.helper.AnzeigePropertiesHelper;

/**
 * Example of a host program (a tournament program that keeps the draw sheet) embedding the
 * scoreboard: its own properties, a free port, no licence. The draw sheet only prints what the
 * winner buttons write into it. Without a licence the embedded panel sends event 127 every
 * minute (LicenceCheckThread).
 */
public class EmbeddedHostExample {

	/**
	 * The host's draw sheet: prints every call.
	 */
	static class PrintingDrawRecord implements IDrawRecord {

		@Override
		public void setPoints(int akaX, int akaY, int aoX, int aoY, int pointsAka, int pointsAo) {
			System.out.println("DRAW RECORD setPoints AKA(" + akaX + "," + akaY + ") AO(" + aoX + "," + aoY + ") "
					+ pointsAka + ":" + pointsAo);
		}

		@Override
		public void setWinner(int x, int y, int normalWidth, int normalHeight) {
			System.out.println("DRAW RECORD setWinner (" + x + "," + y + ") size " + normalWidth + "x" + normalHeight);
		}

		@Override
		public void setWintype(int akaX, int akaY, int aoX, int aoY, int side, int wintypeId) {
			System.out.println("DRAW RECORD setWintype side " + (side == 0 ? "AKA" : "AO") + " type " + wintypeId);
		}

		@Override
		public void checkCloseOnWinner() {
			// The panel was closed; this host has nothing else to show, so it ends.
			System.out.println("DRAW RECORD checkCloseOnWinner");
			System.exit(0);
		}
	}

	public static void main(String[] args) throws Exception {
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}

		// The constructor reads these two; setDefaults fills the others.
		Properties props = new Properties();
		props.setProperty("language", "english");
		props.setProperty("ppsetscoringappdevice", "");
		new AnzeigeMaster(props, null, port, null);
		AnzeigePropertiesHelper.setDefaults();

		// Win types go in before the panel is built: its combo is filled from them.
		TreeMap<Integer, String> wintypes = new TreeMap<>();
		wintypes.put(1, "Points");
		wintypes.put(2, "Senshu");
		wintypes.put(3, "Hantei");
		wintypes.put(4, "Kiken");
		wintypes.put(5, "Hansoku");
		AnzeigeMaster.getInstance().setWintypes(wintypes);

		EventQueue.invokeAndWait(() -> {
			AnzeigeControlPanel panel = new AnzeigeControlPanel(true, -1);
			panel.setNames("Akira TANAKA", "Lukas MEIER", "Male Kumite -75 kg");
			panel.setMatchInformation(17, 23, "M-0042");

			HashMap<Integer, String> team1 = new HashMap<>();
			team1.put(101, "Akira TANAKA");
			team1.put(102, "Kenji SATO");
			HashMap<Integer, String> team2 = new HashMap<>();
			team2.put(201, "Lukas MEIER");
			team2.put(202, "Jonas WEBER");
			panel.setTeamMembers(team1, team2);

			// Positions of the two competitors on the host's sheet and the sheet's size; all
			// non-zero, or the winner buttons stay disabled.
			panel.updateWriteModePosition(new PrintingDrawRecord(), 40, 120, 40, 180, 800, 600);
		});
		System.out.println("Embedded panel started, web server on port " + port);
	}
}
