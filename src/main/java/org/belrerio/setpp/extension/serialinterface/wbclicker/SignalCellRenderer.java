package org.belrerio.setpp.extension.serialinterface.wbclicker;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Signal column of the clicker table. The cell holds the signal value from the device's last info
 * message, or "0" when nothing has been received since the device was reset or went inactive; "0"
 * is drawn as an empty cell.
 */
public class SignalCellRenderer extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 1L;

	public SignalCellRenderer() {
		setHorizontalAlignment(JLabel.CENTER);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		if (value != null && value.toString().trim().equals("0"))
			value = "";
		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}
}
