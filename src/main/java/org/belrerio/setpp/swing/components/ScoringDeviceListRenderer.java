package org.belrerio.setpp.swing.components;

import javax.swing.DefaultListCellRenderer;

// Placeholder: compiles only; its issue fills it in.
public class ScoringDeviceListRenderer extends DefaultListCellRenderer {
	private static final long serialVersionUID = 1L;
}
