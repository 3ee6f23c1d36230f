package org.belrerio.setpp.gamepad;

import javax.swing.JFrame;

import net.java.games.input.Controller;
import net.java.games.input.Event;

// Placeholder: compiles only; its issue fills it in.
public class DeviceTestWindow extends JFrame {
	private static final long serialVersionUID = 1L;
	public DeviceTestWindow(String title, Controller controller) {
		super(title);
	}
	public void poll(Event event) {
	}
}
