package org.belrerio.setpp.anzeige.components;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import javax.swing.JCheckBox;

import org.belrerio.setpp.anzeige.AnzeigeControlPanel;
import org.belrerio.setpp.anzeige.AnzeigeController;
import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.interfaces.IAnzeigeEventListener;

/**
 * 
 * Undo of the control panel: records each undoable action on the bus and, on event 94 (the Undo
 * button), sends the inverse of the last one, announced with event 95.
 *
 */
public class UndoComponent implements IAnzeigeEventListener {

	private AnzeigeController controller;
	
	private int mode;
	
	/**
	 * The undoable actions, the last one on top.
	 */
	private Deque<Integer> actions = new ArrayDeque<Integer>();
	
	/**
	 * The events this component sent and has not received back yet. The controller delivers in
	 * the order sent, so an echo is always the oldest of them.
	 */
	private List<Integer> sent = new ArrayList<Integer>();
	
	public UndoComponent(AnzeigeController controller, int mode) {
		this.controller = controller;
		this.mode = mode;
		this.registerPanel();
	}
	
	@Override
	public void registerPanel() {
		this.controller.getListeners(this.mode).add(this);
	}
	
	@Override
	public void update(int event, String message) {
		if (!sent.isEmpty() && sent.get(0) == event) {
			sent.remove(0);
			return;
		}
		
		if (event == 94) {
			undo();
		}
		
		// Reset all and a new round can't be undone, so nothing before them can be.
		if (event == 44 || event == 128) {
			actions.clear();
		}
		
		// A removal (105-110) of a kind of point that the side doesn't have takes nothing away,
		// so there is nothing to undo.
		boolean removal = event >= 105 && event <= 110;
		if (inverse(event) > 0 && (!removal || held(event) > 0)) {
			actions.push(event);
		}
	}
	
	/**
	 * The points of the kind that the given removal takes away which the side holds: those added
	 * since the last reset less those removed, a +1 and a -1 counting as a Yuko.
	 */
	private int held(int removal) {
		int held = 0;
		for (int action : actions) {
			int kind = action == 3 ? 99 : action == 4 ? 105 : action == 6 ? 102 : action == 7 ? 108 : action;
			if (kind == removal - 6) held++;
			if (kind == removal) held--;
		}
		return held;
	}
	
	private void undo() {
		if (actions.isEmpty()) {
			return;
		}
		int last = actions.pop();
		int inverse = inverse(last);
		
		// The penalty components read the control panel's boxes, so the box is set first.
		JCheckBox box = penaltyBox(inverse);
		if (box != null) {
			box.setSelected(isPenaltyTick(inverse));
		}
		
		send(95, describe(last) + " (" + last + " -> " + inverse + ")");
		send(inverse, "");
		send(41, "");
	}
	
	private void send(int event, String message) {
		sent.add(event);
		controller.notifyListeners(event, message);
	}
	
	/**
	 * The event that takes back the given one, or 0 if it can't be undone.
	 */
	static int inverse(int event) {
		// AKA +1/-1, AO +1/-1
		if (event == 3) return 4;
		if (event == 4) return 3;
		if (event == 6) return 7;
		if (event == 7) return 6;
		// Yuko, Waza-ari, Ippon added (AKA 99-101, AO 102-104) and removed (105-110)
		if (event >= 99 && event <= 104) return event + 6;
		if (event >= 105 && event <= 110) return event - 6;
		// penalty boxes ticked (AKA 9-16, AO 25-32) and cleared (8 higher)
		if ((event >= 9 && event <= 16) || (event >= 25 && event <= 32)) return event + 8;
		if ((event >= 17 && event <= 24) || (event >= 33 && event <= 40)) return event - 8;
		// one-line penalties ticked (AKA 165-169, AO 170-174) and cleared (10 higher)
		if (event >= 165 && event <= 174) return event + 10;
		if (event >= 175 && event <= 184) return event - 10;
		// senshu toggles
		if (event == 146 || event == 147) return event;
		return 0;
	}
	
	private static boolean isPenaltyTick(int event) {
		return (event >= 9 && event <= 16) || (event >= 25 && event <= 32) || (event >= 165 && event <= 174);
	}
	
	/**
	 * The control panel's box that sends the given penalty event, or null for other events.
	 */
	private static JCheckBox penaltyBox(int event) {
		AnzeigeControlPanel acp = AnzeigeMaster.getInstance().getAcp();
		int tick = isPenaltyTick(event) ? event : inverse(event);
		switch (tick) {
		case 9: return acp.getCb_c1_c();
		case 10: return acp.getCb_c1_k();
		case 11: return acp.getCb_c1_hc();
		case 12: return acp.getCb_c1_h();
		case 13: return acp.getCb_c2_c();
		case 14: return acp.getCb_c2_k();
		case 15: return acp.getCb_c2_hc();
		case 16: return acp.getCb_c2_h();
		case 25: return acp.getCb_c1_c_ao();
		case 26: return acp.getCb_c1_k_ao();
		case 27: return acp.getCb_c1_hc_ao();
		case 28: return acp.getCb_c1_h_ao();
		case 29: return acp.getCb_c2_c_ao();
		case 30: return acp.getCb_c2_k_ao();
		case 31: return acp.getCb_c2_hc_ao();
		case 32: return acp.getCb_c2_h_ao();
		case 165: return acp.getCb_c1_2_c1();
		case 166: return acp.getCb_c1_2_c2();
		case 167: return acp.getCb_c1_2_c3();
		case 168: return acp.getCb_c1_2_hc();
		case 169: return acp.getCb_c1_2_h();
		case 170: return acp.getCb_c1_2_c1_ao();
		case 171: return acp.getCb_c1_2_c2_ao();
		case 172: return acp.getCb_c1_2_c3_ao();
		case 173: return acp.getCb_c1_2_hc_ao();
		case 174: return acp.getCb_c1_2_h_ao();
		default: return null;
		}
	}
	
	/**
	 * The action taken back, for the log, e.g. "AKA Waza-ari added".
	 */
	private static String describe(int event) {
		boolean aka = event <= 5 || (event >= 9 && event <= 24) || (event >= 99 && event <= 101)
				|| (event >= 105 && event <= 107) || (event >= 165 && event <= 169)
				|| (event >= 175 && event <= 179) || event == 146;
		String side = aka ? "AKA " : "AO ";
		if (event == 146 || event == 147) return side + "senshu";
		if (event == 3 || event == 6) return side + "point added";
		if (event == 4 || event == 7) return side + "point removed";
		if (event >= 99 && event <= 110) {
			String[] kinds = {"Yuko", "Waza-ari", "Ippon"};
			return side + kinds[(event - 99) % 3] + (event <= 104 ? " added" : " removed");
		}
		return side + "penalty" + (isPenaltyTick(event) ? " ticked" : " cleared");
	}
}
