/*
 * A scripted jinput controller with six buttons, numbered 0 to 5. press queues a button number,
 * and each poll either releases the button held since the previous poll or pushes the next queued
 * one, so one press spans exactly two polls. Every value change is also queued as an Event for
 * jinput's event reading. Setting unplugged makes the next poll throw an IOException, as a lost
 * device would. The nested Environment plugs the pad into jinput's controller search.
 */
package org.belrerio.setpp.gamepad;

import java.io.IOException;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.java.games.input.AbstractComponent;
import net.java.games.input.AbstractController;
import net.java.games.input.Component;
import net.java.games.input.Controller;
import net.java.games.input.ControllerEnvironment;
import net.java.games.input.Event;
import net.java.games.input.Rumbler;

/** A gamepad for the tests: press(n) pushes button n on the next poll and releases it on the one after. */
public class FakePad extends AbstractController {

	/** jinput plug-in (jinput.plugins) listing one new FakePad per search; LAST is the newest. */
	public static class Environment extends ControllerEnvironment {
		/**
		 * Volatile so that a test thread sees the pad created by a search on another thread.
		 */
		public static volatile FakePad last;

		@Override
		public Controller[] getControllers() {
			// Each search builds a fresh pad, so a rescan replaces the pad the test holds through
			// last.
			last = new FakePad();
			return new Controller[] { last };
		}

		@Override
		public boolean isSupported() {
			return true;
		}
	}

	private final ConcurrentLinkedQueue<Integer> presses = new ConcurrentLinkedQueue<>();
	private final ConcurrentLinkedQueue<Event> events = new ConcurrentLinkedQueue<>();
	private Button held;
	/**
	 * Package-visible so tests in this package can unplug the pad directly.
	 */
	volatile boolean unplugged;

	public FakePad(Rumbler... rumblers) {
		super("Fake Pad", buttons(), new Controller[0], rumblers);
	}

	private static Component[] buttons() {
		Component.Identifier.Button[] ids = { Component.Identifier.Button._0, Component.Identifier.Button._1,
				Component.Identifier.Button._2, Component.Identifier.Button._3, Component.Identifier.Button._4,
				Component.Identifier.Button._5 };
		Component[] buttons = new Component[ids.length];
		for (int i = 0; i < ids.length; i++) {
			buttons[i] = new Button("Button_" + i, ids[i]);
		}
		return buttons;
	}

	public void press(int button) {
		presses.add(button);
	}

	@Override
	public Type getType() {
		return Type.GAMEPAD;
	}

	@Override
	protected void pollDevice() throws IOException {
		if (unplugged) {
			throw new IOException("unplugged");
		}
		// Release comes first, so a queued press waits until the held button is back at 0.
		if (held != null) {
			set(held, 0f);
			held = null;
		} else if (!presses.isEmpty()) {
			// The queued number indexes getComponents, whose order is the order from buttons(); a
			// number outside 0 to 5 throws.
			held = (Button) getComponents()[presses.poll()];
			set(held, 1f);
		}
	}

	private void set(Button button, float value) {
		button.value = value;
		Event event = new Event();
		event.set(button, value, System.nanoTime());
		events.add(event);
	}

	@Override
	protected boolean getNextDeviceEvent(Event event) {
		Event next = events.poll();
		if (next == null) {
			return false;
		}
		event.set(next);
		return true;
	}

	private static class Button extends AbstractComponent {
		volatile float value;

		Button(String name, Component.Identifier id) {
			super(name, id);
		}

		@Override
		protected float poll() {
			return value;
		}

		@Override
		public boolean isRelative() {
			return false;
		}
	}
}
