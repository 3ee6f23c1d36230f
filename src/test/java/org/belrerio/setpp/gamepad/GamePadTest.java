/*
 * Tests GamePad and GamePadLoader with FakePad devices: binding a pressed button to a score slot
 * and keeping it in the gamepad config, unique referee ids, reporting a lost pad, and turning
 * presses into referee votes and rumble feedback. Events go through an AnzeigeController whose
 * worker thread delivers them to a recording listener. eventsAfterQueue sends a marker event so
 * the test knows that queue has drained. The score tests set a clock end time so that votes still
 * count after the stop, and clear it and the votes afterwards because AnzeigeMaster is shared
 * between tests.
 */
package org.belrerio.setpp.gamepad;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

import org.belrerio.setpp.TestMaster;
import org.belrerio.setpp.anzeige.AnzeigeControlPanel;
import org.belrerio.setpp.anzeige.AnzeigeController;
import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setpp.anzeige.utils.DateUtils;
import org.belrerio.setpp.anzeige.interfaces.IAnzeigeEventListener;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.java.games.input.Component;
import net.java.games.input.Rumbler;

class GamePadTest {

	private AnzeigeController acontrol;
	private List<String> events;

	@BeforeEach
	void recordEvents() throws Exception {
		TestMaster.get();
		acontrol = new AnzeigeController();
		events = Collections.synchronizedList(new ArrayList<>());
		// The listener is registered under 0, yet the expectations below show it receives events
		// of every code, the −1 marker included.
		acontrol.getListeners(0).add(new IAnzeigeEventListener() {
			@Override
			public void update(int event, String message) {
				events.add(event + ":" + message);
			}

			@Override
			public void registerPanel() {
			}
		});
	}

	/**
	 * Returns and clears everything that arrived before the marker, so each call sees only the
	 * events since the previous call.
	 */
	private List<String> eventsAfterQueue() throws Exception {
		// the controller hands events to one worker thread; a marker event shows it is done
		acontrol.notifyListeners(-1, "");
		TestMaster.waitUntil(() -> events.contains("-1:"));
		List<String> copy = new ArrayList<>(events);
		copy.remove("-1:");
		events.clear();
		return copy;
	}

	/** Opens the picker for slot redblue and presses button on the pad. */
	private static void assign(GamePad gp, FakePad pad, int redblue, int button) throws Exception {
		// The empty invokeAndWait lets the picker opened here settle on the event thread before
		// the press.
		gp.showControls("slot", redblue);
		SwingUtilities.invokeAndWait(() -> { });
		pad.press(button);
		// Two polls: the first sends the press to the open picker, and the second releases the
		// button again, as FakePad does.
		gp.poll();
		gp.poll();
	}

	@Test
	void pickedButtonGoesToOneSlotOnlyAndTheConfigKeepsIt() throws Exception {
		FakePad pad = new FakePad();
		GamePad gp = new GamePad(pad, acontrol, 3, 0, null);
		gp.setReferee(4);
		GamePadLoader loader = new GamePadLoader(acontrol, 3);
		loader.getFoundControllers().add(gp);

		assign(gp, pad, 1, 3);
		assertEquals("Button_3", gp.getRedscorecomp().getName());
		// In 157 the third field is the slot plus one: redblue 1 gives 2 here, and redblue 5 gives
		// 6 below.
		assertEquals(List.of("155:0_4_3", "157:0_4_2_Button 3", "158:"), eventsAfterQueue());

		// the same button picked for blue 2 leaves red 1 empty
		assign(gp, pad, 5, 3);
		assertNull(gp.getRedscorecomp());
		assertEquals("Button_3", gp.getBluescorecomp2().getName());
		assertEquals(List.of("157:0_4_2_", "157:0_4_6_Button 3", "158:"), eventsAfterQueue());
		// After the pad index, name and referee, field 3 + (redblue − 1) holds the button number:
		// redblue 5 puts 3 in field 7, and field 3 for red 1 is empty again.
		assertEquals("0,Fake Pad,4,,,,,3,", AnzeigePropertiesHelper.getPpgamepadconfig());

		// loaded back by position and controller name
		GamePad again = new GamePad(pad, acontrol, 3, 0, null);
		loader.setFoundControllers(new ArrayList<>(List.of(again)));
		loader.loadRefereesFromProps();
		assertEquals(4, again.getReferee());
		assertEquals("Button_3", again.getBluescorecomp2().getName());
		assertNull(again.getRedscorecomp());
	}

	@Test
	void refereeIdsAreUniqueExceptZeroAndSix() throws Exception {
		GamePadLoader loader = new GamePadLoader(acontrol, 3);
		for (int i = 0; i < 3; i++) {
			loader.getFoundControllers().add(new GamePad(new FakePad(), acontrol, 3, i, null));
		}
		// Ids 0 and 6 may be shared by any number of pads; any other id is refused while another
		// pad holds it, and the refused pad keeps its old id; re-setting a pad's own id is
		// allowed.
		assertTrue(loader.updateRefereeID(0, 2));
		assertFalse(loader.updateRefereeID(1, 2));
		assertEquals(0, loader.getFoundControllers().get(1).getReferee());
		assertTrue(loader.updateRefereeID(0, 2));
		assertTrue(loader.updateRefereeID(1, 6));
		assertTrue(loader.updateRefereeID(2, 6));
		assertTrue(loader.updateRefereeID(2, 0));
		assertTrue(loader.updateRefereeID(1, 0));
	}

	@Test
	void lostPadReportsInactiveAndStopsTheClockOnlyForReferees1To10() throws Exception {
		FakePad pad = new FakePad();
		GamePad gp = new GamePad(pad, acontrol, 3, 0, null);
		gp.setReferee(3);
		assertTrue(gp.poll());
		pad.unplugged = true;
		assertFalse(gp.poll());
		// For a referee from 1 to 10, the lost pad sends events 1 and 42 after its two status
		// updates.
		assertEquals(List.of("155:0_3_3", "155:0_3_4", "1:", "42:"), eventsAfterQueue());

		FakePad pad11 = new FakePad();
		GamePad gp11 = new GamePad(pad11, acontrol, 3, 1, null);
		gp11.setReferee(11);
		gp11.poll();
		pad11.unplugged = true;
		gp11.poll();
		// Referee 11 gets the same status 5 on both polls, and no other events.
		assertEquals(List.of("155:1_11_5", "155:1_11_5"), eventsAfterQueue());
	}

	/** A pad of the given referee with the red buttons 0, 1, 2 bound to red 1 (Yuko), 2 (Waza-ari), 3 (Ippon), or only the first n of them. */
	private GamePad redPad(FakePad pad, int index, int referee, int bound) {
		GamePad gp = new GamePad(pad, acontrol, 3, index, null);
		gp.setReferee(referee);
		if (bound > 0) gp.setRedscorecomp(pad.getComponents()[0]);
		if (bound > 1) gp.setRedscorecomp2(pad.getComponents()[1]);
		if (bound > 2) gp.setRedscorecomp3(pad.getComponents()[2]);
		return gp;
	}

	private static void press(GamePad gp, FakePad pad, int button) {
		pad.press(button);
		gp.poll();
		gp.poll();
	}

	@Test
	void pressesOfTwoRefereesAfterTheStopGiveTheScoreOfTheirSlots() throws Exception {
		AnzeigeMaster master = TestMaster.get();
		AnzeigeControlPanel[] acp = new AnzeigeControlPanel[1];
		SwingUtilities.invokeAndWait(() -> acp[0] = new AnzeigeControlPanel(true, 3));
		List<String> log = new CopyOnWriteArrayList<>();
		acp[0].getAcontrol().getListenersLast(-2).add(new IAnzeigeEventListener() {
			@Override
			public void update(int event, String message) {
				if (event == 160) log.add(message);
			}

			@Override
			public void registerPanel() {
			}
		});
		// AnzeigeMaster is a shared singleton, so leftover votes are removed first.
		master.getRefereesPointsRed().clear();
		// the clock has just stopped: presses still count within the allowed time
		master.getAnzeige().getClock().getClockend().add(DateUtils.getDateFormatedShort());
		try {
			scoreFromTwoReferees(master, log);
		} finally {
			// no votes or stop time are left for later tests
			master.getRefereesPointsRed().clear();
			master.getAnzeige().getClock().getClockend().clear();
		}
	}

	@Test
	void anotherRefereesVoteForItsSideRumblesThePad() throws Exception {
		AnzeigeMaster master = TestMaster.get();
		SwingUtilities.invokeAndWait(() -> acontrol = new AnzeigeControlPanel(true, 3).getAcontrol());
		List<Float> rumbles = Collections.synchronizedList(new ArrayList<>());
		FakePad pad1 = new FakePad(new Rumbler() {
			public void rumble(float intensity) { rumbles.add(intensity); }
			public String getAxisName() { return "rumble"; }
			public Component.Identifier getAxisIdentifier() { return null; }
		}), pad2 = new FakePad();
		// Red referees 1 and 2, each with all three red buttons bound; only pad1 has a rumbler.
		GamePad gp1 = redPad(pad1, 0, 1, 3), gp2 = redPad(pad2, 1, 2, 3);
		master.getRefereesPointsRed().clear();
		master.getAnzeige().getClock().getClockend().add(DateUtils.getDateFormatedShort());
		try {
			// A vote by referee 2 must make pad1 rumble at 0.5 and then stop at 0; the loop waits
			// up to 5 s for both calls.
			press(gp2, pad2, 0);
			long end = System.currentTimeMillis() + 5000;
			while (rumbles.size() < 2 && System.currentTimeMillis() < end) {
				Thread.sleep(10);
			}
			assertEquals(List.of(0.5f, 0.0f), rumbles);
		} finally {
			master.getRefereesPointsRed().clear();
			master.getAnzeige().getClock().getClockend().clear();
			// Undoes the pads' panel registration, so they do not outlast this test.
			gp1.unregisterPanel();
			gp2.unregisterPanel();
		}
	}

	private void scoreFromTwoReferees(AnzeigeMaster master, List<String> log) throws Exception {

		FakePad pad1 = new FakePad(), pad2 = new FakePad(), pad3 = new FakePad(), pad4 = new FakePad();
		GamePad gp1 = redPad(pad1, 0, 1, 3), gp2 = redPad(pad2, 1, 2, 3);
		GamePad gp3 = redPad(pad3, 2, 3, 2), gp4 = redPad(pad4, 3, 0, 3);
		press(gp3, pad3, 1); // red 3 unbound: the pad does not score
		press(gp4, pad4, 1); // no referee
		assertTrue(master.getRefereesPointsRed().isEmpty());

		// Button n is bound to red n + 1, so button 1 votes Waza-ari (2) and button 2 votes Ippon
		// (3).
		press(gp1, pad1, 1);
		press(gp2, pad2, 2);
		assertEquals(2, master.getRefereesPointsRed().get(1).getScoreValue());
		assertEquals(3, master.getRefereesPointsRed().get(2).getScoreValue());
		assertEquals("RED", master.getRefereesPointsRed().get(2).getScorer());
		assertEquals(2, master.getRefereesPointsRed().size());

		// The detected score is logged as event 160 on another thread, hence the wait of up to 5
		// s.
		long end = System.currentTimeMillis() + 5000;
		while (log.stream().noneMatch(m -> m.startsWith("[SCORE DETECTED]")) && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
		String detected = log.stream().filter(m -> m.startsWith("[SCORE DETECTED]")).findFirst().orElse("");
		// Votes 2 and 3 from judges 1 and 2 must come out as a two-vote Waza-ari for red.
		assertTrue(detected.contains("[VALUE WAZA-ARI] [VOTES 2] [RED] [1, 2]"), detected);
	}
}
