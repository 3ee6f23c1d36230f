package org.belrerio.setpp.extension.serialinterface.wbclicker;

import javax.swing.table.DefaultTableCellRenderer;

// Placeholder: compiles only; its issue fills it in.
public class SignalCellRenderer extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 1L;
}
