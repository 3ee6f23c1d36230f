package org.belrerio.setpp.swing.components;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Colours the rows of the scoring-app device list ("imei (Referee n) Assigned: true|false"):
 * assigned devices green, devices waiting for approval yellow. A selected row keeps the selection
 * colour.
 */
public class ScoringDeviceListRenderer extends DefaultListCellRenderer {
	private static final long serialVersionUID = 1L;
	
	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (!isSelected && value != null) {
			if (value.toString().endsWith("Assigned: true")) {
				setBackground(Color.GREEN);
				setForeground(Color.BLACK);
			}
			if (value.toString().endsWith("Assigned: false")) {
				setBackground(Color.YELLOW);
				setForeground(Color.BLACK);
			}
		}
		return this;
	}
}
