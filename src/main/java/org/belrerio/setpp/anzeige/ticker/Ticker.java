/*
 * Scrolls one line of text across a panel by moving an inner panel one pixel left per tick on a
 * daemon thread, wrapping it back to the right edge. The constructor builds the inner panel with a
 * spacer and the label, sizes it and applies the background colours; startScrolling must then be
 * called to begin movement, and stopTicker ends the loop. Hovering over either panel sets paused,
 * which freezes the position while the thread keeps looping. displayMode selects both the font and
 * the tick delay from MainConstants arrays.
 */
package org.belrerio.setpp.anzeige.ticker;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.belrerio.setpp.anzeige.constants.MainConstants;
import org.belrerio.setpp.anzeige.properties.helper.AnzeigePropertiesHelper;

public class Ticker extends JPanel implements Runnable {

	private static final long serialVersionUID = 9077284522150598580L;
	/**
	 * Volatile so that a stopTicker call from another thread is seen by the loop in run.
	 */
	private volatile boolean running = true;
	private boolean paused;

	// Panel //
	private JPanel scrollPanel;

	// Text //
	private String text;

	// Label //
	private JLabel label;

	// Modus //
	private int displayMode;

	// Scroll thread //
	private Thread thread;

	/**
	 * Constructor
	 */
	public Ticker(String text, int mode) {
		super();
		this.text = text;
		this.displayMode = mode;
		// The same listener goes on both panels, so hovering over the text, which covers part of
		// this panel, still pauses.
		MouseListener mouseListener = new MouseAdapter() {
			public void mouseEntered(MouseEvent event) {
				paused = true;
			}

			public void mouseExited(MouseEvent event) {
				paused = false;
			}
		};
		addMouseListener(mouseListener);
		scrollPanel = new JPanel();
		scrollPanel.addMouseListener(mouseListener);
		initTicker();
		scrollPanel.setLocation(0, 0);
		// Sizing to the preferred size makes getWidth cover the spacer plus the label, which run
		// uses to decide when the text has fully left the view.
		scrollPanel.setSize(scrollPanel.getPreferredSize());
		add(scrollPanel);
		paused = false;
		checkBackground();

	}

	/**
	 * Any background value other than "black" gives the white scheme; initTicker picks the label
	 * colour by the same test.
	 */
	public void checkBackground() {
		if (!AnzeigePropertiesHelper.getBackground().equals("black")) {
			scrollPanel.setBackground(MainConstants.BACK_COLOR_WHITE);
			this.setBackground(MainConstants.BACK_COLOR_WHITE);
		} else {
			scrollPanel.setBackground(MainConstants.BACK_COLOR);
			this.setBackground(MainConstants.BACK_COLOR);
		}
	}

	/**
	 * run
	 */
	public void run() {
		// running is set by startScrolling before the thread starts, so a stopTicker call made
		// before run begins still ends it.
		while (running) {
			if (!paused) {
				int x = scrollPanel.getX() - 1;
				// Once the right edge has passed the left side, e.g. a 300 pixel wide panel
				// reaching x = -301, it jumps to this ticker's width and re-enters from the right.
				if (x < -scrollPanel.getWidth())
					x = getWidth();
				scrollPanel.setLocation(x, 0);
			}
			try {
				// Sleep thread
				Thread.sleep(MainConstants.TICKER_DELAY[displayMode]);
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * initTicker
	 */
	public void initTicker() {
		// A 20 pixel strut puts space before the text inside the scrolling panel.
		scrollPanel.add(Box.createHorizontalStrut(20));
		label = new JLabel();
		label.setText(text);
		if (!AnzeigePropertiesHelper.getBackground().equals("black")) {
			label.setForeground(MainConstants.TICKER_COLOR_WHITE);
		} else {
			label.setForeground(MainConstants.TICKER_COLOR);
		}
		label.setFont(MainConstants.DISPLAY_FONT_TICKER[displayMode]);
		label.updateUI();
		scrollPanel.add(label);
	}

	/**
	 * getPreferredSize
	 */
	public Dimension getPreferredSize() {
		// Reports half the scroll panel's width with its full height; a 600 pixel wide scroll
		// panel gives a preferred width of 300.
		Dimension preferredSizeOfPanel = scrollPanel.getPreferredSize();
		return new Dimension(preferredSizeOfPanel.width / 2, preferredSizeOfPanel.height);
	}

	public String getText() {
		return text;
	}

	/**
	 * Keeps the stored text and the label in step, so getText returns what is shown.
	 */
	public void setText(String text) {
		this.text = text;
		label.setText(text);
		label.updateUI();

	}

	public void setFontSize(int size) {
		label.setFont(new Font("Dialog", Font.BOLD, size));
		label.updateUI();
	}

	public void stopTicker() {
		running = false;
	}

	/**
	 * Restarts the scrolling from the right edge in a thread of its own.
	 */
	public void startScrolling() {
		// An earlier thread is ended first by clearing running, interrupting its sleep and joining
		// it, so that only one thread moves the panel.
		stopTicker();
		if (thread != null) {
			thread.interrupt();
			try {
				thread.join();
			} catch (InterruptedException e) {
			}
		}
		// Starting at this panel's width places the text just beyond the right edge.
		scrollPanel.setLocation(getWidth(), 0);
		running = true;
		thread = new Thread(this, "Ticker");
		// As a daemon, the scroll thread does not keep the JVM alive on exit.
		thread.setDaemon(true);
		thread.start();
	}

}
