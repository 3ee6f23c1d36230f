package org.belrerio.setpp.gamepad.component;

import javax.swing.JPanel;

import org.belrerio.setpp.anzeige.AnzeigeController;

// Placeholder: compiles only; its issue fills it in.
public class GamePadPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	public GamePadPanel(AnzeigeController acontrol, int mode, boolean b) {
	}
	public static int getIntFromMessage(String message, int index) {
		return -1;
	}
}
