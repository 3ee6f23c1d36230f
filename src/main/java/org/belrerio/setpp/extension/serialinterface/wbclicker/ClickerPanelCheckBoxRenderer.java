package org.belrerio.setpp.extension.serialinterface.wbclicker;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * "Reversed" column of the clicker table: a centred check box that is ticked when the cell holds
 * Boolean true.
 */
public class ClickerPanelCheckBoxRenderer extends JCheckBox implements TableCellRenderer {
	private static final long serialVersionUID = 1L;

	public ClickerPanelCheckBoxRenderer() {
		setHorizontalAlignment(JCheckBox.CENTER);
		setOpaque(true);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// One check box paints every cell, so colours and state are set on each call.
		if (isSelected) {
			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground());
		} else {
			setBackground(table.getBackground());
			setForeground(table.getForeground());
		}
		setSelected(Boolean.TRUE.equals(value));
		return this;
	}
}
