/*
 * Shows a borderless 600x300 frame, centered on the default screen, that counts down from
 * timeLimit to zero as minutes, a colon, tens and units. run does the counting on its own thread:
 * after each tick it decrements remaining, redraws the three Segment7 panels and reports to an
 * optional ITimer. It also sends numbered events through the controller, some only when logging is
 * on. As an event listener, once registerPanel has added it to the controller's list for its mode,
 * it reacts to events 0, 1 and 2.
 */
package org.belrerio.setpp.anzeige.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.belrerio.setpp.anzeige.AnzeigeController;
import org.belrerio.setpp.anzeige.constants.MainConstants;
import org.belrerio.setpp.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setpp.anzeige.interfaces.ITimer;
import org.belrerio.setpp.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setpp.anzeige.utils.GrafikDeviceUtils;
import org.belrerio.setpp.anzeige.utils.License;
import org.belrerio.setpp.anzeige.version.Version;

/** Eine ganz simple digitale Zeitanzeige mit drei Ringen. */
public class SimpleClockComponent extends JFrame implements Runnable, IAnzeigeEventListener {

	/**
	 * Index into the MainConstants size and font arrays, and the key for the listener list used in
	 * registerPanel.
	 */
	private int mode = 3;
	
	private static final long serialVersionUID = -1295753154920288726L;

	DecimalFormat format = new DecimalFormat("0");
	/**
	 * Volatile so that the loop in run sees stopClock called from another thread.
	 */
	private volatile boolean running;
	long tickInterval = 1000;
	private Color timerColor = MainConstants.TIMER_DEFAULT_COLOR;
	private Color backColor = MainConstants.BACK_COLOR;
	private int timeLimit = 10;
	/**
	 * Counts down from timeLimit; setTime, reset, setSecondsact and event 2 overwrite it.
	 */
	private int remaining = timeLimit;
	Segment7 minutes;
	Segment7 tensSeconds;
	Segment7 unitSeconds;
	JLabel colon;
	

	private AnzeigeController controller;
	private boolean logging;

	private JPanel panel;
	/**
	 * When remaining reaches exactly this value, event 42 is sent if logging is on. With the
	 * default 0, a run to the end sends 42 and then 43 at zero.
	 */
	private int warnSeconds = 0;
	private ITimer timerLabel;

	
	public SimpleClockComponent(int mode, AnzeigeController acontrol, boolean logging) {
		this.mode= mode;
		
		this.controller = acontrol;
		this.logging = logging;

		setTitle(Version.getCopyright() + " (" + License.getLicense() + ")");
		Dimension screenSize = GrafikDeviceUtils.getDefaultScreenSize();
	
		// Centers the frame: on a 1920x1080 screen this gives x = 660 and y = 390.
		setBounds((screenSize.width - 600) / 2, (screenSize.height - 300) / 2, 600, 300);

		Image img = getToolkit().getImage("images/setlogo.png");
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e) {
		}
		setIconImage(img);

		checkBackground();
		setBackground(backColor);
		initComponent();
		// Still allowed here because the frame only becomes displayable at setVisible below.
		setUndecorated(true);

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				stopClock();
				SimpleClockComponent.this.setVisible(false);
				SimpleClockComponent.this.dispose();
			}
		});

		setVisible(true);
		setAlwaysOnTop(true);

	}

	public void checkBackground() {
		if (!AnzeigePropertiesHelper.getBackground().equals("black")) {
			backColor = MainConstants.BACK_COLOR_WHITE;
			timerColor = MainConstants.TIMER_DEFAULT_COLOR_WHITE;
		} else {
			backColor = MainConstants.BACK_COLOR;
			timerColor = MainConstants.TIMER_DEFAULT_COLOR;
		}
		
	}

	@Override
	public void registerPanel() {
		controller.getListeners(mode).add(this);
	}

	public void initComponent() {

		panel = new JPanel();
		
		panel.setOpaque(true);
		panel.setBackground(backColor);

			// All three digits use timerColor for both the focused and unfocused states, so focus
			// never changes their color.
			minutes = new Segment7(0, timerColor, timerColor, false, false,
				false, false, mode);
		tensSeconds = new Segment7(0, timerColor, timerColor, false, false,
				false, false, mode);
		unitSeconds = new Segment7(0, timerColor, timerColor, false, false,
				false, false, mode);

		colon = new JLabel(":");
		colon.setHorizontalAlignment(SwingConstants.CENTER);
		colon.setVerticalAlignment(SwingConstants.CENTER);
		colon.setFont(MainConstants.DISPLAY_FONT_AKAAO_TEXT[mode]);
		colon.setForeground(timerColor);


		// Added in reading order to the panel's default flow layout: minutes, colon, tens, units.
		panel.add(minutes);
		panel.add(colon);
		panel.add(tensSeconds);
		panel.add(unitSeconds);

		
		
		JPanel jpmainhelp = new JPanel();
		jpmainhelp.setLayout(new GridLayout(1, 1));
		jpmainhelp.add(panel);
		
		
		
		add(jpmainhelp);


	}

	/**
	 * Does not redraw; reset does.
	 */
	public void setTime(int seconds) {
		this.timeLimit = seconds;
		this.remaining = timeLimit;
	}

	public void setWarn(int seconds) {
		this.warnSeconds = seconds;
	}

	public void reset() {
		remaining = timeLimit;
		setTimeValue();
		repaintClock();
	}

	/**
	 * Event 88 carries the value from before the decrement. With a limit of 3 it reports 3, 2 and
	 * 1 while the display shows 2, 1 and 0. The loop does not run when remaining starts at 0 or
	 * below.
	 */
	@Override
	public void run() {
		running = true;
		while (running && remaining > 0) {
			try {
				Thread.sleep(tickInterval);
			} catch (InterruptedException e) {
			}
			controller.notifyListeners(88, "TIMER: Seconds left:" + remaining);
			// Checked again after the sleep so that a stop during the sleep does not take off one
			// more second.
			if (running) {
				remaining--;
				setTimeValue();
				repaintClock();

				if (remaining == warnSeconds) {
					if (logging) {
						controller.notifyListeners(42, "" + remaining);
					}
				}

				if (timerLabel != null) {
					timerLabel.updateTimerLabel("" + remaining);
				}
			}
		}
		// Reached with zero only after a full countdown, or when the loop started at zero; a stop
		// part-way leaves remaining above zero and skips event 43 and the two-tick pause.
		if (remaining == 0) {
			if (logging) {
				controller.notifyListeners(43, "" + remaining);
			}
			try {
				Thread.sleep(tickInterval * 2);
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * Sends event 88 on every call, whether or not the loop is running.
	 */
	public void stopClock() {
		running = false;
		controller.notifyListeners(88, "TIMER: Stop Timer!");
	}

	/** Setzt die Zeitanzeige für Minuten, Zehnersekunden und Sekunden aus der
	 * verbleibenden Zeit neu. */
	public void setTimeValue() {
		// Example: 125 gives minutes 2, tens 0 and units 5; 600 gives minutes 10, which Segment7
		// shows as "10".
		int minval = remaining / 60;
		int sek1val = (remaining - (minval * 60)) / 10;
		int sek2val = remaining - (minval * 60) - (sek1val * 10);

		minutes.setValue(minval);
		tensSeconds.setValue(sek1val);
		unitSeconds.setValue(sek2val);
	}

	public void repaintClock() {
		minutes.repaint();
		tensSeconds.repaint();
		unitSeconds.repaint();
	}
	public int getSecondsact() {
		return remaining;
	}

	public void setSecondsact(int seconds) {
		this.remaining = seconds;
	}


	@Override
	public void update(int event, String message) {
		if (event == 0) {
			if (logging) {
				controller.notifyListeners(46, "Seconds left:" + getSecondsact());
			}
		}

		if (event == 1) {
			stopClock();
			if (logging) {
				controller.notifyListeners(47, "Seconds left:" + getSecondsact());
			}
		}

		if (event == 2) {
			try {
				remaining = Integer.parseInt(message);
			} catch (Exception e) {
				e.printStackTrace();
				remaining = 180;
			}
			setTime(remaining);
			reset();
			if (logging) {
				controller.notifyListeners(48, "Seconds left:" + getSecondsact());
			}
		}
	}

	public ITimer getTimerlabel() {
		// May be null, in which case run skips the label update.
		return timerLabel;
	}

	public void setTimerlabel(ITimer timerlabel) {
		this.timerLabel = timerlabel;
	}

}
