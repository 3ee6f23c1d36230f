package org.belrerio.setpp.anzeige.components;

import org.belrerio.setpp.anzeige.AnzeigeController;

// Placeholder: compiles only; its issue fills it in.
public class UndoComponent {
	public UndoComponent(AnzeigeController controller, int mode) {
	}
}
