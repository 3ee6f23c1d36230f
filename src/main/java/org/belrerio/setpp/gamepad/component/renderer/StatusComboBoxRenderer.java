/*
 * Renders a table cell as a reused opaque label showing the value's text in the table's font and
 * colours. When the cell is selected or focused, it switches to the selection background with
 * black text. Five status strings then override the background.
 */
package org.belrerio.setpp.gamepad.component.renderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class StatusComboBoxRenderer extends JLabel implements TableCellRenderer {
	private static final long serialVersionUID = -3613910485340916472L;
	
	public StatusComboBoxRenderer(){
		// A JLabel is transparent by default, so without this none of the background colours set
		// below would paint.
		setOpaque(true);
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		try {
			setText(value!=null ? value.toString() : "");
		}
		catch (Exception e) {
			// do nothing
		}
		setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
		setFont(table.getFont());
		setForeground(table.getForeground());
		setBackground(table.getBackground());
		if (isSelected){
			setBackground(table.getSelectionBackground());
			setForeground(Color.BLACK);
		}
		if (hasFocus){
			setBackground(table.getSelectionBackground());
			setForeground(Color.BLACK);
		}
		// Status colours are applied last, so a selected INACTIVE cell is red with black text.
		// Only a String equal to the literal matches.
		if ("NEW".equals(value)) {
			setBackground(Color.YELLOW);
		}
		if ("ACTIVE ASSIGNED".equals(value)) {
			setBackground(Color.GREEN);
		}
		if ("ACTIVE UNASSIGNED".equals(value)) {
			setBackground(Color.YELLOW);
		}
		if ("INACTIVE".equals(value)) {
			setBackground(Color.RED);
		}
		if ("NOT USED".equals(value)) {
			setBackground(Color.LIGHT_GRAY);
		}
		return this;
	}
}
