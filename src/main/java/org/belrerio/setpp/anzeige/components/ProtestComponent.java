/*
 * Shows a borderless, always-on-top Swing window for a video review request: a top banner with the
 * review state, a score label below it, and a bottom strip with one penalty row per side. run() is
 * written to run on its own thread; it adds one to a seconds counter each second, passes the count
 * to an optional ITimer and, when a property is "true", writes the clock's time into the banner.
 * The fire methods store a result code and redraw the banner, and closeWindow reports that code
 * and the elapsed seconds to the controller before disposing both this frame and its clone.
 * updatePCC copies an image of mainPanel into a ProtestComponentClone window when a second,
 * distinct main point panel device is configured. The seconds counter is guarded by this object's
 * monitor, running is volatile, and result is read later by Swing timers.
 */
package org.belrerio.setpp.anzeige.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.Timer;

import org.belrerio.setpp.anzeige.AnzeigeController;
import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.constants.MainConstants;
import org.belrerio.setpp.anzeige.interfaces.ITimer;
import org.belrerio.setpp.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setpp.anzeige.utils.AnimationPanel;
import org.belrerio.setpp.anzeige.utils.GrafikDeviceUtils;
import org.belrerio.setpp.anzeige.utils.ImageUtils;
import org.belrerio.setpp.anzeige.utils.License;
import org.belrerio.setpp.anzeige.version.Version;

public class ProtestComponent extends JFrame implements Runnable {

	private static final long serialVersionUID = 507942355983019028L;

	DecimalFormat timeFormat = new DecimalFormat("0");
	/**
	 * Written by stopClock from another thread and read by the run loop; volatile so the loop sees
	 * the change without a lock.
	 */
	private volatile boolean running;
	/**
	 * Milliseconds slept per tick, so each increment of seconds stands for about one second.
	 */
	long sleepInterval = 1000;
	/**
	 * Start value kept by setTime so that reset can return to it; seconds is the live counter.
	 */
	private int initialSeconds = 0;
	private int seconds = initialSeconds;
	private ITimer timerLabel;
	private AnzeigeController controller;
	private boolean logging;
	/**
	 * A value of 1 selects the AKA color and the RED log codes; every other value selects AO.
	 */
	private int colorMode;

	private JPanel mainPanel;
	private Color backColor = MainConstants.BACK_COLOR;
	private JLabel scoreLabel;
	/**
	 * -1 means no decision yet; closeWindow reports only when this is above -1, and sendCancel
	 * only when it is -1.
	 */
	private int result = -1;

	private ClockComponent clock;
	private JLabel topLabel;
	private JLabel akaPenaltyLabel;
	private JLabel aoPenaltyLabel;
	/**
	 * Always stored upper-cased by setValueText, so the score methods match it against upper-cased
	 * literals.
	 */
	private String valueText = "";
	/**
	 * Default of 80 for the banner and score fonts; getScoreCircles also uses half of it for its
	 * subtitle row.
	 */
	private int fontSize = 80;

	private ProtestComponentClone pccClone;

	/**
	 * Builds, shows and fills the frame in one go; the caller gets a visible window with the
	 * "requested" banner and an empty score.
	 */
	public ProtestComponent(AnzeigeController controller, boolean logging, int colorMode, int countdownwidth,
			int countdownheight, ClockComponent clock) {
		this.controller = controller;
		this.logging = logging;
		this.colorMode = colorMode;
		this.clock = clock;
		setTitle(Version.getCopyright() + " (" + License.getLicense() + ")");
		setSize(countdownwidth, countdownheight);
		setUndecorated(true);
		// MediaTracker blocks until the icon is loaded, so setIconImage gets a complete image; an
		// interrupt only ends the wait early.
		Image image = this.getToolkit().getImage("images/setlogo.png");
		MediaTracker mediaTracker = new MediaTracker(this);
		mediaTracker.addImage(image, 0);
		try {
			mediaTracker.waitForAll();
		} catch (InterruptedException e) {
		}
		setIconImage(image);
		// Must run before initComponent, because initComponent paints its panels with backColor.
		checkBackground();
		this.setBackground(backColor);
		initComponent();
		// Closing the window stops the counting loop and closes with an empty score, so only the
		// result code is reported and no score-specific code.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(final WindowEvent e) {
				stopClock();
				closeWindow("");
			}
		});
		setVisible(true);
		setAlwaysOnTop(true);
		// Created after setVisible and initComponent, so the clone takes the frame's real size and
		// topLabel's orange background.
		pccClone = new ProtestComponentClone((int)this.getSize().getWidth(), (int)this.getSize().getHeight(), topLabel.getBackground());
		// With result still -1 this shows the REQUESTED banner and schedules a clone refresh;
		// setScoreText with empty valueText leaves the score label blank.
		updateTopLabel();
		setScoreText();

	}

	/**
	 * Any background property other than exactly "black" gives the white back color.
	 */
	public void checkBackground() {
		if (!AnzeigePropertiesHelper.getBackground().equals("black")) {
			this.backColor = MainConstants.BACK_COLOR_WHITE;
		} else {
			this.backColor = MainConstants.BACK_COLOR;
		}
	}

	/**
	 * Init all Components of the Frame
	 */
	public void initComponent() {

		// Two equal rows: the banner on top and the score label below; the penalty strip is added
		// to the frame's South side separately.
		mainPanel = new JPanel();
		mainPanel.setOpaque(true);
		mainPanel.setBackground(backColor);
		mainPanel.setLayout(new GridLayout(2, 1));

		JPanel pmaintop = new JPanel();
		pmaintop.setLayout(new BorderLayout());

		topLabel = new JLabel("");
		topLabel.setHorizontalAlignment(SwingConstants.CENTER);
		topLabel.setVerticalAlignment(SwingConstants.CENTER);
		topLabel.setFont(AnzeigeMaster.getInstance().getFontBigShouldersBold(fontSize * 1));
		topLabel.setForeground(Color.WHITE);
		// Orange is the "requested" color; updateTopLabel resets to it before applying a decision.
		topLabel.setBackground(new Color(255, 127, 0));
		topLabel.setOpaque(true);
		topLabel.setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, Color.BLACK));
		mainPanel.add(topLabel);

		scoreLabel = new JLabel("");
		scoreLabel.setHorizontalAlignment(SwingConstants.CENTER);
		scoreLabel.setVerticalAlignment(SwingConstants.CENTER);
		scoreLabel.setFont(AnzeigeMaster.getInstance().getFontBigShouldersBold(fontSize * 1));
		scoreLabel.setForeground(Color.WHITE);
		// colorMode 1 gives the AKA color, every other value gives AO.
		if (this.colorMode == 1) {
			scoreLabel.setBackground(MainConstants.AKA_COLOR);
		} else {
			scoreLabel.setBackground(MainConstants.AO_COLOR);
		}

		scoreLabel.setIconTextGap(50);
		scoreLabel.setOpaque(true);
		scoreLabel.setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, Color.BLACK));
		mainPanel.add(scoreLabel);

		setLayout(new BorderLayout());
		// The string "Center" is the value of BorderLayout.CENTER.
		add(mainPanel, "Center");

		akaPenaltyLabel = new JLabel();
		akaPenaltyLabel.setHorizontalAlignment(SwingConstants.CENTER);
		akaPenaltyLabel.setFont(AnzeigeMaster.getInstance().getFontBigShouldersBold(30));
		akaPenaltyLabel.setForeground(Color.WHITE);
		akaPenaltyLabel.setBackground(MainConstants.AKA_COLOR);
		akaPenaltyLabel.setOpaque(true);

		aoPenaltyLabel = new JLabel();
		aoPenaltyLabel.setHorizontalAlignment(SwingConstants.CENTER);
		aoPenaltyLabel.setFont(AnzeigeMaster.getInstance().getFontBigShouldersBold(30));
		aoPenaltyLabel.setForeground(Color.WHITE);
		aoPenaltyLabel.setBackground(MainConstants.AO_COLOR);
		aoPenaltyLabel.setOpaque(true);

		// Left cell holds the AKA penalties and right cell the AO penalties, matching the order
		// setPenalties fills them.
		JPanel psouth = new JPanel();
		psouth.setOpaque(true);
		psouth.setBackground(backColor);
		psouth.setLayout(new GridLayout(1, 2));
		psouth.add(akaPenaltyLabel);
		psouth.add(aoPenaltyLabel);
		psouth.setBorder(BorderFactory.createMatteBorder(2, 10, 10, 10, Color.BLACK));
		add(psouth, "South");

	}

	/**
	 * Sets both the start value and the live count, so a later reset returns to this time.
	 */
	public synchronized void setTime(int time) {
		this.initialSeconds = time;
		this.seconds = initialSeconds;
	}

	/**
	 * Returns the count to the last setTime value, or to 0 if setTime was never called.
	 */
	public synchronized void reset() {
		this.seconds = initialSeconds;
	}

	/**
	 * Blocks until stopClock; when logging is on it reports the count at start and at stop with
	 * codes chosen by colorMode.
	 */
	public void run() {
		running = true;
		if (logging) {
			if (colorMode == 1) {
				// rot
				controller.notifyListeners(137, "VR TIMER RED: Start Timer -> " + this.seconds);
			} else {
				// blau
				controller.notifyListeners(139, "VR TIMER BLUE: Start Timer -> " + this.seconds);
			}
		}
		while (running) {
			try {
				// Sleeps before counting, so the first increment comes one second after start; an
				// interrupt is ignored and only stopClock ends the loop.
				Thread.sleep(sleepInterval);
			} catch (InterruptedException e) {
			}

			// Checked again after the sleep so that a stop during the sleep adds no final second.
			if (running) {
				if (AnzeigePropertiesHelper.getPpwkfshowtimeonvrrequest().equals("true")) {
					// While the clock runs, the time is rewritten every tick; once it stops, the
					// text is rewritten only when it differs. The running text has a black span
					// and the stopped text has none, so the first stopped tick always differs,
					// updates once, and then further ticks cause no clone refresh.
					if (clock.isRunningTrue()) {
						topLabel.setText("<html><body style='text-align: center;'><span style='color: black;'>TIME "
								+ clock.getFormatedDateStringShort() + "</span><br>VR REQUESTED</body></html>");
						updatePCC();
					} else {
						if (!topLabel.getText().equals("<html><body style='text-align: center;'><span>TIME "
								+ clock.getFormatedDateStringShort() + "</span><br>VR REQUESTED</body></html>")) {
							topLabel.setText("<html><body style='text-align: center;'><span>TIME "
									+ clock.getFormatedDateStringShort() + "</span><br>VR REQUESTED</body></html>");
							updatePCC();
						}
					}
				}
				// Taken under the same lock as setTime, reset and setSecondsact so that an
				// increment cannot interleave with them.
				synchronized (this) {
					seconds++;
				}
				if (timerLabel != null) {
					// The count goes out as a plain decimal string, for example "12" after twelve
					// ticks from 0.
					timerLabel.updateTimerLabel(seconds + "");
				}
			}
		}
		// The stop log carries the final count reached.
		if (logging) {
			if (colorMode == 1) {
				// rot
				controller.notifyListeners(138, "VR TIMER RED: Stop Timer -> " + this.seconds);
			} else {
				// blau
				controller.notifyListeners(140, "VR TIMER BLUE: Stop Timer -> " + this.seconds);
			}
		}
	}

	/**
	 * Only clears the flag; run notices it after its current sleep, so it can take up to one
	 * second to end.
	 */
	public void stopClock() {
		running = false;
	}

	/**
	 * Save the time
	 */
	public void closeWindow(String score) {

		// Sends the result code with the seconds; for 141 or 143 it also sends a code picked by an
		// exact, case-sensitive score match. For example, result 141 with score "Waza-ari" at 37
		// seconds sends (141, "37") and then (194, "37"). Resetting result to -1 means a second
		// call reports nothing.
		if (result > -1) {
			controller.notifyListeners(result, seconds + "");
			if (result == 141) {
				// AKA positive
				if (score.equals("Yuko")) {
					controller.notifyListeners(193, seconds + "");
				}
				if (score.equals("Waza-ari")) {
					controller.notifyListeners(194, seconds + "");
				}
				if (score.equals("Ippon")) {
					controller.notifyListeners(195, seconds + "");
				}

			}
			if (result == 143) {
				// AO positive
				if (score.equals("Yuko")) {
					controller.notifyListeners(196, seconds + "");
				}
				if (score.equals("Waza-ari")) {
					controller.notifyListeners(197, seconds + "");
				}
				if (score.equals("Ippon")) {
					controller.notifyListeners(198, seconds + "");
				}

			}
			result = -1;
		}
		// The clone is disposed together with the frame; updatePCC checks isDisplayable so it
		// never shows the clone again after this.
		pccClone.setVisible(false);
		pccClone.dispose();
		setVisible(false);
		dispose();
	}

	/**
	 * @return the seconds counted
	 */
	public synchronized int getSecondsact() {
		return seconds;
	}

	/**
	 * @param seconds
	 *            the seconds to set
	 */
	public synchronized void setSecondsact(int seconds) {
		this.seconds = seconds;
	}

	/**
	 * @return the timerlabel
	 */
	public ITimer getTimerlabel() {
		return timerLabel;
	}

	/**
	 * @param timerlabel
	 *            the timerlabel to set
	 */
	public void setTimerlabel(ITimer timerlabel) {
		this.timerLabel = timerlabel;
	}

	/**
	 * Each of the six fire methods stores a code (141, 142, 205 from the Aka methods; 143, 144,
	 * 206 from the Ao methods) and redraws the banner from it.
	 */
	public void fireAkaPosEvent() {
		setResult(141);
		updateTopLabel();
	}

	public void fireAkaNegEvent() {
		setResult(142);
		updateTopLabel();
	}

	public void fireAkaObstructed() {
		setResult(205);
		updateTopLabel();
	}

	public void fireAoPosEvent() {
		setResult(143);
		updateTopLabel();
	}

	public void fireAoNegEvent() {
		setResult(144);
		updateTopLabel();
	}

	public void fireAoObstructed() {
		setResult(206);
		updateTopLabel();
	}

	@SuppressWarnings("unused")
	private void updateSideLabel(String imagestr) {
		scoreLabel.setBackground(new Color(255, 127, 0));
		scoreLabel.setText("REQUESTED");
		if (getResult() == 141 || getResult() == 143) {
			scoreLabel.setBackground(new Color(112, 173, 71));
			scoreLabel.setText("ACCEPTED");
		}
		if (getResult() == 142 || getResult() == 144) {
			scoreLabel.setBackground(MainConstants.AKA_COLOR);
			scoreLabel.setText("NOT ACCEPTED");
			Timer timer = new Timer(1000, new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					if (getResult() == 142) {
						AnimationPanel.showAnimation("images/vr-card-red2-remove.png", 25,
								AnzeigePropertiesHelper.getSetppExtgraphicdeviceAKA(), 0, true);
					}
					if (getResult() == 144) {
						AnimationPanel.showAnimation("images/vr-card-blue2-remove.png", 25,
								AnzeigePropertiesHelper.getSetppExtgraphicdeviceAO(), 0, true);
					}
					if (AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2() != null && !AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2().equals("")) {
						if (AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel() != null && !AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel().equals("")) {
							if (!AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel().equals(AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2())) {
								if (!GrafikDeviceUtils.hasAkaUniqueGraphicDevice() && !GrafikDeviceUtils.hasAoUniqueGraphicDevice()) {
									if (AnzeigePropertiesHelper.getSetppshowvrandscoresmainpp2().equals("true")) {
										if (getResult() == 142) {
											AnimationPanel.showAnimation("images/vr-card-red2-remove.png", 25,
													AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2(), 0, true);
										}
										if (getResult() == 144) {
											AnimationPanel.showAnimation("images/vr-card-blue2-remove.png", 25,
													AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2(), 0, true);
										}
									}
									}
								}
							}
						}
				}
			});
			timer.setRepeats(false);
			timer.start();
		}

		if (getResult() == 205 || getResult() == 206) {
			if (getResult() == 205) {
				scoreLabel.setBackground(MainConstants.AKA_COLOR);
			}
			if (getResult() == 206) {
				scoreLabel.setBackground(MainConstants.AO_COLOR);
			}
			scoreLabel.setText("VIEW OBSTRUCTED");
			Timer timer = new Timer(1000, new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					if (getResult() == 205) {
						AnimationPanel.showAnimation("images/vr_red_notvisible.jpg", 25,
								AnzeigePropertiesHelper.getSetppExtgraphicdeviceAKA(), 0, true);
					}
					if (getResult() == 206) {
						AnimationPanel.showAnimation("images/vr_blue_notvisible.jpg", 25,
								AnzeigePropertiesHelper.getSetppExtgraphicdeviceAO(), 0, true);
					}
					if (AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2() != null && !AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2().equals("")) {
						if (AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel() != null && !AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel().equals("")) {
							if (!AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel().equals(AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2())) {
								if (!GrafikDeviceUtils.hasAkaUniqueGraphicDevice() && !GrafikDeviceUtils.hasAoUniqueGraphicDevice()) {
									if (AnzeigePropertiesHelper.getSetppshowvrandscoresmainpp2().equals("true")) {
										if (getResult() == 205) {
											AnimationPanel.showAnimation("images/vr_red_notvisible.jpg", 25,
													AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2(), 0, true);
										}
										if (getResult() == 206) {
											AnimationPanel.showAnimation("images/vr_blue_notvisible.jpg", 25,
													AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2(), 0, true);
										}
									}
								}
							}
						}
					}
				}
			});
			timer.setRepeats(false);
			timer.start();
		}

		updatePCC();
	}

	/**
	 * Starts from the requested state on every call so that no color from an earlier decision
	 * remains, then overrides it for decided codes.
	 */
	private void updateTopLabel() {
		topLabel.setBackground(new Color(255, 127, 0));
		topLabel.setText("<html><body style='text-align: center;'>VIDEO REVIEW<br>REQUESTED</body></html>");
		// 141 and 143 both give the green ACCEPTED banner with no animation.
		if (getResult() == 141 || getResult() == 143) {
			topLabel.setBackground(new Color(112, 173, 71));
			topLabel.setText("<html><body style='text-align: center;'>VIDEO REVIEW<br>ACCEPTED</body></html>");
		}
		// 142 and 144 show NOT ACCEPTED, then a one-shot timer plays a card animation one second
		// later on the side's device. The timer reads result again when it fires, so a code
		// changed within that second plays the new side's card or none.
		if (getResult() == 142 || getResult() == 144) {
			topLabel.setBackground(MainConstants.AKA_COLOR);
			topLabel.setText("<html><body style='text-align: center;'>VIDEO REVIEW<br>NOT ACCEPTED</body></html>");
			Timer timer = new Timer(1000, new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					if (getResult() == 142) {
						AnimationPanel.showAnimation("images/vr-card-red2-remove.png", 25,
								AnzeigePropertiesHelper.getSetppExtgraphicdeviceAKA(), 0, true);
					}
					if (getResult() == 144) {
						AnimationPanel.showAnimation("images/vr-card-blue2-remove.png", 25,
								AnzeigePropertiesHelper.getSetppExtgraphicdeviceAO(), 0, true);
					}
					// The second main point panel also gets the animation only when both panel
					// devices are set, differ, neither side has its own device, and the show
					// property is "true"; updatePCC uses the same test.
					if (AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2() != null && !AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2().equals("")) {
						if (AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel() != null && !AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel().equals("")) {
							if (!AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel().equals(AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2())) {
								if (!GrafikDeviceUtils.hasAkaUniqueGraphicDevice() && !GrafikDeviceUtils.hasAoUniqueGraphicDevice()) {
									if (AnzeigePropertiesHelper.getSetppshowvrandscoresmainpp2().equals("true")) {
										if (getResult() == 142) {
											AnimationPanel.showAnimation("images/vr-card-red2-remove.png", 25,
													AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2(), 0, true);
										}
										if (getResult() == 144) {
											AnimationPanel.showAnimation("images/vr-card-blue2-remove.png", 25,
													AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2(), 0, true);
										}
									}
									}
								}
							}
						}
				}
			});
			timer.setRepeats(false);
			timer.start();
		}

		// 205 and 206 show VIEW OBSTRUCTED on the side's color and, one second later, the side's
		// not-visible image, following the same device rules as above.
		if (getResult() == 205 || getResult() == 206) {
			if (getResult() == 205) {
				topLabel.setBackground(MainConstants.AKA_COLOR);
			}
			if (getResult() == 206) {
				topLabel.setBackground(MainConstants.AO_COLOR);
			}
			topLabel.setText("<html><body style='text-align: center;'>VIDEO REVIEW<br>VIEW OBSTRUCTED</body></html>");
			Timer timer = new Timer(1000, new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					if (getResult() == 205) {
						AnimationPanel.showAnimation("images/vr_red_notvisible.jpg", 25,
								AnzeigePropertiesHelper.getSetppExtgraphicdeviceAKA(), 0, true);
					}
					if (getResult() == 206) {
						AnimationPanel.showAnimation("images/vr_blue_notvisible.jpg", 25,
								AnzeigePropertiesHelper.getSetppExtgraphicdeviceAO(), 0, true);
					}
					if (AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2() != null && !AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2().equals("")) {
						if (AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel() != null && !AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel().equals("")) {
							if (!AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel().equals(AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2())) {
								if (!GrafikDeviceUtils.hasAkaUniqueGraphicDevice() && !GrafikDeviceUtils.hasAoUniqueGraphicDevice()) {
									if (AnzeigePropertiesHelper.getSetppshowvrandscoresmainpp2().equals("true")) {
										if (getResult() == 205) {
											AnimationPanel.showAnimation("images/vr_red_notvisible.jpg", 25,
													AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2(), 0, true);
										}
										if (getResult() == 206) {
											AnimationPanel.showAnimation("images/vr_blue_notvisible.jpg", 25,
													AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2(), 0, true);
										}
									}
								}
							}
						}
					}
				}
			});
			timer.setRepeats(false);
			timer.start();
		}
		// Mirrors the new banner into the clone once the 100 ms delay in updatePCC has passed.
		updatePCC();
	}

	/**
	 * Checks Yuko, then Waza-ari, then Ippon; a later match overwrites an earlier one, so text
	 * holding both "WAZA-ARI" and "IPPON" shows the IPPON line. With no match the label body is
	 * empty.
	 */
	public void setScoreText() {
		String circles = "";
		if (valueText.indexOf("Yuko".toUpperCase()) > -1) {
			circles = "<table border=\"0\" cellpadding=\"10\" cellspacing=\"10\">";
			circles += "<tr>";
			circles += "<td>1 POINT (YUKO)</td>";
			circles += "</tr>";
			circles += "</table>";
		}

		if (valueText.indexOf("Waza-ari".toUpperCase()) > -1) {
			circles = "<table border=\"0\" cellpadding=\"10\" cellspacing=\"10\">";
			circles += "<tr>";
			circles += "<td>2 POINTS (WAZA-ARI)</td>";
			circles += "</tr>";
			circles += "</table>";
		}

		if (valueText.indexOf("Ippon".toUpperCase()) > -1) {
			circles = "<table border=\"0\" cellpadding=\"10\" cellspacing=\"10\">";
			circles += "<tr>";
			circles += "<td>3 POINTS (IPPON)</td>";
			circles += "</tr>";
			circles += "</table>";
		}
		scoreLabel.setText("<html><body style='text-align: center;'>" + circles + "</body></html>");
	}

	/**
	 * Returns "VR" when no score matches; otherwise a two-row table whose second row is half the
	 * font size, for example 40px at the default fontSize of 80. The match order and overwrite
	 * rule are the same as in setScoreText.
	 */
	public String getScoreCircles() {
		File whiteBackgroundImage = new File("images/score-bg-white.png");
		String backgroundStyle = " background: white;";
		if (whiteBackgroundImage.exists()) {
			backgroundStyle = " background-image: url('file:images/score-bg-white.png'); ";
		}

		String circles = "VR";
		if (valueText.indexOf("Yuko".toUpperCase()) > -1) {
			circles = "<table border=\"0\" cellpadding=\"2\" cellspacing=\"2\">";
			circles += "<tr>";
			circles += "<td style=\"text-align: center;" + "\">" + "1 POINT" + "</td>";
			circles += "</tr>";
			circles += "<tr>";
			circles += "<td style=\"text-align: center; font-size: " + (fontSize / 2) + "px;" + "\">" + "(YUKO)"
					+ "</td>";
			circles += "</tr>";
			circles += "</table>";
		}

		if (valueText.indexOf("Waza-ari".toUpperCase()) > -1) {
			circles = "<table border=\"0\" cellpadding=\"2\" cellspacing=\"2\">";
			circles += "<tr>";
			circles += "<td style=\"text-align: center;" + "\">" + "2 POINTS" + "</td>";
			circles += "</tr>";
			circles += "<tr>";
			circles += "<td style=\"text-align: center; font-size: " + (fontSize / 2) + "px;" + "\">" + "(WAZA-ARI)"
					+ "</td>";
			circles += "</tr>";
			circles += "</table>";
		}

		if (valueText.indexOf("Ippon".toUpperCase()) > -1) {
			circles = "<table border=\"0\" cellpadding=\"2\" cellspacing=\"2\">";
			circles += "<tr>";
			circles += "<td style=\"text-align: center;" + "\" >" + "3 POINTS" + "</td>";
			circles += "</tr>";
			circles += "<tr>";
			circles += "<td style=\"text-align: center; font-size: " + (fontSize / 2) + "px;" + "\">" + "(IPPON)"
					+ "</td>";
			circles += "</tr>";
			circles += "</table>";
		}

		return circles;
	}

	/**
	 * @return the result
	 */
	public int getResult() {
		return result;
	}

	/**
	 * @param result
	 *            the result to set
	 */
	public void setResult(int result) {
		this.result = result;
	}

	/**
	 * Upper-cases the text so that, for example, "waza-ari" matches "WAZA-ARI", then redraws the
	 * score label and the clone.
	 */
	public void setValueText(String text) {
		valueText = text.toUpperCase();
		setScoreText();
		updatePCC();
	}

	/**
	 * Maximizes the frame to fill its screen; setNormalSize returns it to its set size.
	 */
	public void setFullScreen() {
		this.setExtendedState(JFrame.MAXIMIZED_BOTH);
	}

	public void setNormalSize() {
		this.setExtendedState(JFrame.NORMAL);
	}

	/**
	 * Builds five cells per side (C1, C2, C3, HC, H), and the first N cells get the yellow style.
	 * For example, penalty 2 highlights C1 and C2 and leaves C3, HC and H plain. A value of 0 or
	 * below highlights none, and 5 or above highlights all. The first argument fills the AKA label
	 * and the second fills the AO label.
	 */
	public void setPenalties(int penalty, int penalty2) {
		File yellowBackgroundImage = new File("images/penalty-bg-yellow.png");
		String backgroundStyle = " background: yellow;";
		// Uses the image when that file exists relative to the working directory, otherwise a
		// plain yellow background.
		if (yellowBackgroundImage.exists()) {
			backgroundStyle = " background-image: url('file:images/penalty-bg-yellow.png'); ";
		}

		String penaltyText = "";
		penaltyText += "<html><body style='text-align: center;'>";
		penaltyText += "<table border=\"0\" cellpadding=\"10\" cellspacing=\"10\">";
		penaltyText += "<tr>";
		for (int i = 1; i <= 5; i++) {
			if (i <= penalty) {
				penaltyText += "<td style=\"text-align: center; width: 50px; height: 50px; color: black; "
						+ " background-repeat: no-repeat; background-position: center; " + backgroundStyle + "\" >";
			} else {
				penaltyText += "<td>";
			}
			if (i == 1) {
				penaltyText += "C1";
			}
			if (i == 2) {
				penaltyText += "C2";
			}
			if (i == 3) {
				penaltyText += "C3";
			}
			if (i == 4) {
				penaltyText += "HC";
			}
			if (i == 5) {
				penaltyText += "H";
			}
			penaltyText += "</td>";
		}
		penaltyText += "</tr>";
		penaltyText += "</table>";
		penaltyText += "</body></html>";
		akaPenaltyLabel.setText(penaltyText);

		String penaltyText2 = "";
		penaltyText2 += "<html><body style='text-align: center;'>";
		penaltyText2 += "<table border=\"0\" cellpadding=\"10\" cellspacing=\"10\">";
		penaltyText2 += "<tr>";
		for (int i = 1; i <= 5; i++) {
			if (i <= penalty2) {
				penaltyText2 += "<td style=\"text-align: center; width: 50px; height: 50px; color: black; "
						+ " background-repeat: no-repeat; background-position: center; " + backgroundStyle + "\" >";
			} else {
				penaltyText2 += "<td>";
			}
			if (i == 1) {
				penaltyText2 += "C1";
			}
			if (i == 2) {
				penaltyText2 += "C2";
			}
			if (i == 3) {
				penaltyText2 += "C3";
			}
			if (i == 4) {
				penaltyText2 += "HC";
			}
			if (i == 5) {
				penaltyText2 += "H";
			}
			penaltyText2 += "</td>";
		}
		penaltyText2 += "</tr>";
		penaltyText2 += "</table>";
		penaltyText2 += "</body></html>";
		aoPenaltyLabel.setText(penaltyText2);
	}

	/**
	 * Stores the size so that getScoreCircles' half-size row follows it; the penalty labels keep
	 * their fixed size of 30.
	 */
	public void changeFontsize(int fontsize) {
		fontSize = fontsize;
		topLabel.setFont(AnzeigeMaster.getInstance().getFontBigShouldersBold(fontsize * 1));
		scoreLabel.setFont(AnzeigeMaster.getInstance().getFontBigShouldersBold(fontsize * 1));

		topLabel.repaint();
		scoreLabel.repaint();
	}

	/**
	 * Send back a cancel
	 */
	public void sendCancel() {
		// Sends a cancel only when no decision was fired; the code depends on colorMode, and the
		// current seconds go with it.
		if (result == -1) {
			if (colorMode == 1) {
				controller.notifyListeners(203, seconds + "");
			} else {
				controller.notifyListeners(204, seconds + "");
			}
		}
	}

	@SuppressWarnings("deprecation")
	public void updatePCC() {
		// Each call starts its own one-shot timer; its action runs on the Swing event thread 100
		// ms later and captures mainPanel as it is at that moment.
		Timer timer = new Timer(100, new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// A window closed meanwhile has disposed its clone, which must not be shown again.
				if (!isDisplayable()) {
					return;
				}
				try {
						// The clone is shown with a fresh image only when all five conditions
						// hold; every other branch hides it. An exception in this block is ignored
						// and leaves the clone as it was.
						if (AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2() != null && !AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2().equals("")) {
							if (AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel() != null && !AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel().equals("")) {
								if (!AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel().equals(AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel2())) {
									if (!GrafikDeviceUtils.hasAkaUniqueGraphicDevice() && !GrafikDeviceUtils.hasAoUniqueGraphicDevice()) {
										if (AnzeigePropertiesHelper.getSetppshowvrandscoresmainpp2().equals("true")) {
											pccClone.setIcon(ImageUtils.getComponentAsImageFull(mainPanel));
											pccClone.setVisible(true);
											pccClone.setAlwaysOnTop(true);
										} else {
											pccClone.setVisible(false);
											pccClone.setAlwaysOnTop(false);
											}
										} else {
										pccClone.setVisible(false);
										pccClone.setAlwaysOnTop(false);
										}
									} else {
									pccClone.setVisible(false);
									pccClone.setAlwaysOnTop(false);
									}
								} else {
								pccClone.setVisible(false);
								pccClone.setAlwaysOnTop(false);
								}
							} else {
							pccClone.setVisible(false);
							pccClone.setAlwaysOnTop(false);
							}
				} catch (Exception e) {
				}
				;
			}
		});
		timer.setRepeats(false);
		timer.start();

	}

	/**
	 * Hides the clone without disposing it, so a later updatePCC can show it again.
	 */
	public void hidePCC() {
		try {
			pccClone.setVisible(false);
			pccClone.setAlwaysOnTop(false);
		} catch (SecurityException e) {
		}
		;
	}

	/**
	 * Returns the clone window built in the constructor, which stays the same until closeWindow
	 * disposes it.
	 */
	public ProtestComponentClone getPcc() {
		return pccClone;
	}
}
