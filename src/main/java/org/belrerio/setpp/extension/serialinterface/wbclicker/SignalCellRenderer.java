package org.belrerio.setpp.extension.serialinterface.wbclicker;

/**
 * Signal column of the clicker table. The cell holds the signal value from the device's last info
 * message, or "0" when nothing has been received since the device was reset or went inactive; it
 * is drawn as the battery column is, "0" as an empty cell.
 */
public class SignalCellRenderer extends BatteryCellRenderer {
	private static final long serialVersionUID = 1L;
}
