/*
 * Runs GamePadPanel with FakePad.Environment as jinput's only plug-in, so the panel finds exactly
 * one pad. Tests click table cells by dispatching mouse events on the event thread, then use
 * waitFor to poll until the panel's asynchronous updates show up. The gamepad properties are set
 * before each test and cleared after it. The tests check that a binding is saved to the config and
 * loaded again by a second panel.
 */
package org.belrerio.setpp.gamepad.component;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.function.BooleanSupplier;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.belrerio.setpp.TestMaster;
import org.belrerio.setpp.anzeige.AnzeigeController;
import org.belrerio.setpp.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setpp.gamepad.DeviceTestWindow;
import org.belrerio.setpp.gamepad.FakePad;
import org.belrerio.setpp.gamepad.GamePadControls;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GamePadPanelTest {

	@BeforeEach
	void gamepadsOnWithTheFakePad() throws Exception {
		TestMaster.get();
		// Turning off jinput's default plug-in leaves FakePad devices as the only ones listed.
		System.setProperty("jinput.plugins", FakePad.Environment.class.getName());
		System.setProperty("jinput.useDefaultPlugin", "false");
		AnzeigePropertiesHelper.setPpenablegamepad("true");
		AnzeigePropertiesHelper.setPpwakolconegamepadmode("false");
		AnzeigePropertiesHelper.setPpgamepadconfig("");
	}

	@AfterEach
	void gamepadsOff() {
		AnzeigePropertiesHelper.setPpenablegamepad("");
		AnzeigePropertiesHelper.setPpgamepadconfig("");
	}

	@Test
	void getIntFromMessageReadsTheIndexthNumberOrMinusOne() {
		// Fields are split on underscores: index 0 gives 1 and index 2 gives 2; index 3 holds the
		// text Button 3 and gives −1, as does an index past the end or an empty message.
		assertEquals(1, GamePadPanel.getIntFromMessage("1_4_2_Button 3", 0));
		assertEquals(2, GamePadPanel.getIntFromMessage("1_4_2_Button 3", 2));
		assertEquals(-1, GamePadPanel.getIntFromMessage("1_4_2_Button 3", 3));
		assertEquals(-1, GamePadPanel.getIntFromMessage("0", 1));
		assertEquals(-1, GamePadPanel.getIntFromMessage("", 0));
	}

	@Test
	void pressedButtonIsBoundToTheClickedSlotSavedAndRestoredAfterRestart() throws Exception {
		GamePadPanel panel = new GamePadPanel(new AnzeigeController(), 3, true);
		JTable table = table(panel);
		waitFor(() -> table.getRowCount() == 1);
		assertEquals("0: Fake Pad", table.getValueAt(0, 0));

		// Sets referee 2 in column 1, then clicks the slot cell in column 3, which opens the
		// GamePadControls picker; the next press on the newest pad becomes the binding.
		SwingUtilities.invokeAndWait(() -> table.setValueAt(2, 0, 1));
		click(table, 0, 3);
		waitFor(() -> visible(GamePadControls.class));
		FakePad.Environment.last.press(4);

		waitFor(() -> "Button 4".equals(table.getValueAt(0, 3)));
		// Field 4 holds 4: the slot field for column 3, after pad index, name and referee.
		assertEquals("0,Fake Pad,2,,4,,,,", AnzeigePropertiesHelper.getPpgamepadconfig());

		// a new start finds the pad again and takes the saved referee and button
		JTable table2 = table(new GamePadPanel(new AnzeigeController(), 3, true));
		waitFor(() -> table2.getRowCount() == 1 && "Button 4".equals(table2.getValueAt(0, 3)));
		assertEquals(2, table2.getValueAt(0, 1));
		assertEquals("set", table2.getValueAt(0, 2));
	}

	@Test
	void testCellOpensTheDeviceTestWindowThatShowsPresses() throws Exception {
		JTable table = table(new GamePadPanel(new AnzeigeController(), 3, true));
		waitFor(() -> table.getRowCount() == 1);

		// Column 9 is the test cell.
		click(table, 0, 9);
		waitFor(() -> visible(DeviceTestWindow.class));
		FakePad.Environment.last.press(5);

		JTable values = table((DeviceTestWindow) find(DeviceTestWindow.class));
		// Waits until the row of Button_5 shows a Float 0, the value the button returns after
		// FakePad releases it.
		waitFor(() -> Float.valueOf(0f).equals(values.getValueAt(5, 2)));
		assertEquals("Button_5", values.getValueAt(5, 0));
	}

	/**
	 * Depth-first search for the first JTable; returns null if there is none.
	 */
	private static JTable table(Container container) {
		for (java.awt.Component c : container.getComponents()) {
			if (c instanceof JTable) {
				return (JTable) c;
			}
			if (c instanceof Container) {
				JTable t = table((Container) c);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	private static Window find(Class<?> type) {
		for (Window w : Window.getWindows()) {
			// Only visible windows count, since Window.getWindows also returns windows that are
			// hidden.
			if (type.isInstance(w) && w.isVisible()) {
				return w;
			}
		}
		return null;
	}

	private static boolean visible(Class<?> type) {
		return find(type) != null;
	}

	private static void click(JTable table, int row, int col) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			Rectangle r = table.getCellRect(row, col, true);
			// Only MOUSE_CLICKED is sent, at the cell's centre, so the panel must react to a click
			// event rather than to a press or release.
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
					r.x + r.width / 2, r.y + r.height / 2, 1, false, MouseEvent.BUTTON1));
		});
	}

	/**
	 * Each check runs on the event thread so Swing state is read there; after 5 s the test fails.
	 */
	static void waitFor(BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			boolean[] ok = new boolean[1];
			SwingUtilities.invokeAndWait(() -> ok[0] = condition.getAsBoolean());
			if (ok[0]) {
				return;
			}
			Thread.sleep(20);
		}
		assertTrue(false, "condition not met within 5 s");
	}
}
