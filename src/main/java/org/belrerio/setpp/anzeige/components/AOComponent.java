/*
 * Shows a score as a seven-segment display (Segment7) drawn over a background image, and keeps the
 * running total together with separate counts of 1-, 2- and 3-point additions. The constructor
 * adds the panel to the controller's listener list for its mode, and from then on update() turns
 * event numbers into score changes, resets and senshu toggles. When logging is on, most handled
 * events are sent back to the controller under a second event number, usually carrying the new
 * total. The senshu flag only decides which background image setScoreBackgroundImages loads.
 * Blinking comes from two sources: run() on its own thread until stopBlink(), and a short
 * SwingWorker flash after each added point.
 */
package org.belrerio.setpp.anzeige.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Image;
import java.awt.MediaTracker;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingWorker;

import org.jdesktop.swingx.JXImagePanel;
import org.belrerio.setpp.anzeige.AnzeigeController;
import org.belrerio.setpp.anzeige.constants.MainConstants;
import org.belrerio.setpp.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setpp.anzeige.properties.helper.AnzeigePropertiesHelper;

@SuppressWarnings("serial")
public class AOComponent extends JXImagePanel implements Runnable, IAnzeigeEventListener {

	private static final long serialVersionUID = -1295753154920288726L;
	/**
	 * Index into the per-mode arrays of MainConstants and key of the controller listener list; the
	 * constructor always replaces this default.
	 */
	private int mode = 3;
	private Color defaultColor = Color.WHITE;
	private Color blinkColor;
	Segment7 segment;
	private int points = 0;
	private int yPoints = 0;
	private int wPoints = 0;
	private int iPoints = 0;
	/**
	 * Written by stopBlink() from another thread and read by the run() loop, so the change must be
	 * visible across threads.
	 */
	private volatile boolean blinking;
	private long blinkDelay = 500;
	private AnzeigeController controller;
	private boolean logging;
	private boolean senshu = false;
	private JLabel leaderLabel;
	private JLabel iconLabel;
	private ImageIcon senshuIcon;


	/**
	 * The order matters: segment must exist before initComponent() adds it, and registerPanel()
	 * publishes this listener before the constructor has finished. A passed-in iconLabel is not
	 * added to this panel; only a newly created one goes to the WEST edge, and leaderLabel is
	 * styled but never added here.
	 */
	public AOComponent(Color color, int mode,AnzeigeController controller, boolean logging, JLabel iconLabel, JLabel leaderLabel) {
		this.blinkColor = color;
		this.mode = mode;
		this.controller = controller;
		this.logging = logging;
		this.iconLabel = iconLabel;
		this.leaderLabel = leaderLabel;
		
		senshuIcon =  new ImageIcon("images/senshu.png");
		
		segment = new Segment7(0,defaultColor,defaultColor,false,false,false,false,mode);
		setOpaque(false);

		setBackground(MainConstants.AO_COLOR);

		initComponent();

		registerPanel();

		// The enlarged segment is used only in the full design and not on the logging instance;
		// factors are scaled by 1.3 and truncated, so a factor of 10 becomes 13.
		if(!AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") && !logging) {
			segment.setFactor((int)(MainConstants.DISPLAY_SEGMENT_MIN_FACTOR[mode]*1.3),(int)(MainConstants.DISPLAY_SEGMENT_MAX_FACTOR[mode]*1.3));
			segment.setBackground(blinkColor);
			segment.repaint();
		}
		
		setScoreBackgroundImages();

	}

	@Override
	public void registerPanel() {
		controller.getListeners(mode).add(this);
	}

	public void initComponent() {
		this.setLayout(new BorderLayout());
		
		
		if(iconLabel == null) {
			iconLabel = new JLabel();
			this.add(iconLabel, BorderLayout.WEST);
		}
		
		if(leaderLabel == null) {
			leaderLabel = new JLabel();
		}
		
		this.add(segment, BorderLayout.CENTER);

		
		leaderLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_LEADER_BIG[mode]);
		leaderLabel.setForeground(Color.WHITE);
		

		
	}

	/**
	 * Clearing senshu here means the background goes back to the default image on every reset.
	 */
	public void reset() { 
		points = 0;
		yPoints = 0;
		wPoints = 0;
		iPoints = 0;
		senshu = false;
		checkLeader();
		updatePoints();
		setScoreBackgroundImages();
	}

	public void updatePoints() {
		segment.setValue(points);
		repaintao();
	}

	public void setBlinkColor(Color color) {
		segment.setColornofocus(color);
	}

	public void repaintao() {
		segment.repaint();
	}

	public void addPoint() {
		points++;
		yPoints++;
		updatePoints();
		blinkForPoint();
	}

	public void removePoint() {
		// The total and yPoints are each lowered only while above zero.
		if(points>0) {
			points--;
			if(yPoints>0) yPoints--;
			updatePoints();
		}
	}

	/**
	 * The total is raised and redrawn before the category count; a value other than 1, 2 or 3
	 * raises the total but no category count.
	 */
	public void addPoints(int point) {
		points+=point;
		updatePoints();
		blinkForPoint();
		if(point == 1) yPoints++;
		if(point == 2) wPoints++;
		if(point == 3) iPoints++;
	}

	/**
	 * A removal applies only when the matching count is above zero and the total covers the value.
	 * For example, removePoints(2) with wPoints 0 leaves points unchanged.
	 */
	public void removePoints(int point) {
		if(points>0) {
			updatePoints();
			if(point == 1 && yPoints>0 && points>0) {yPoints--;points-=point;}
			if(point == 2 && wPoints>0 && points>1) {wPoints--;points-=point;}
			if(point == 3 && iPoints>0 && points>2) {iPoints--;points-=point;}
			updatePoints();
		}
	}

	public int getPoints() {
		return points;
	}


	public int getYpoints() {
		return yPoints;
	}

	public int getWpoints() {
		return wPoints;
	}

	public int getIpoints() {
		return iPoints;
	}

	/**
	 * Packs the counts so one int comparison ranks by 3-point count, then 2-point, then 1-point.
	 * For example, iPoints 1, wPoints 2 and yPoints 3 give 1002003. This holds while each count
	 * stays below 1000.
	 */
	public int getTiePoints() {
		return (1000000*iPoints) + (1000*wPoints) + yPoints;
	}

	/**
	 * Even ticks show blinkColor and odd ticks the default, so the first change, after 500 ms, is
	 * to blinkColor. Interrupts are ignored, and the loop ends only when blinking is cleared; the
	 * default color is then restored.
	 */
	public void run() {

		this.blinking = true;
		int tick = 0;

		while (this.blinking) {
			try { Thread.sleep(blinkDelay); } catch (InterruptedException e) { }

			if (this.blinking) {
				if (tick % 2 == 0) {
					setBlinkColor(blinkColor);
				} else {
					setBlinkColor(defaultColor);
				}
				repaintao();
			}

			tick++;
		}

		setBlinkColor(defaultColor);
		repaintao();

	}

	/**
	 * The effect takes place after the current sleep, so up to blinkDelay later.
	 */
	public void stopBlink() {
		this.blinking = false;
	}

	/**
	 * Each event number is tested separately against every branch; an unlisted number does
	 * nothing.
	 */
	@Override
	public void update(int event, String message) {

		if(event == 6) {
			addPoint();
			if(logging) controller.notifyListeners(51, "1 Points:"+points);
		}

		if(event == 7) {
			removePoint();
			if(logging) controller.notifyListeners(52, "1 Points:"+points);
		}

		if(event == 8) {
			reset();
			if(logging) controller.notifyListeners(54,"");
		}

		// Events 9 to 24 change nothing here and are only forwarded while logging.
		if(event == 9) {
			if(logging) controller.notifyListeners(55,"");
		}

		if(event == 17) {
			if(logging) controller.notifyListeners(63,"");
		}

		if(event == 10) {
			if(logging) controller.notifyListeners(56,"");
		}

		if(event == 18) {
			if(logging) controller.notifyListeners(64,"");
		}

		if(event == 11) {
			if(logging) controller.notifyListeners(57,"");
		}

		if(event == 19) {
			if(logging) controller.notifyListeners(65,"");
		}

		if(event == 12) {
			if(logging) controller.notifyListeners(58,"");
		}

		if(event == 20) {
			if(logging) controller.notifyListeners(66,"");
		}

		if(event == 13) {
			if(logging) controller.notifyListeners(59,"");
		}

		if(event == 21) {
			if(logging) controller.notifyListeners(67,"");
		}

		if(event == 14) {
			if(logging) controller.notifyListeners(60,"");
		}

		if(event == 22) {
			if(logging) controller.notifyListeners(68,"");
		}

		if(event == 15) {
			if(logging) controller.notifyListeners(61,"");
		}

		if(event == 23) {
			if(logging) controller.notifyListeners(69,"");
		}

		if(event == 16) {
			if(logging) controller.notifyListeners(62,"");
		}

		if(event == 24) {
			if(logging) controller.notifyListeners(70,"");
		}

		// Events 44 and 128 both end blinking and clear the whole score.
		if(event == 44) {
			stopBlink();
			reset();
		}

		if(event == 102) {
			addPoints(1);
			if(logging) controller.notifyListeners(51, "1 Yuko Points:"+points);
		}

		if(event == 108) {
			removePoints(1);
			if(logging) controller.notifyListeners(52, "1 Yuko Points:"+points);
		}

		if(event == 103) {
			addPoints(2);
			if(logging) controller.notifyListeners(51,"2 Waza-ari Points:"+points);
		}

		if(event == 109) {
			removePoints(2);
			if(logging) controller.notifyListeners(52,"2 Waza-ari Points:"+points);
		}

		if(event == 104) {
			addPoints(3);
			if(logging) controller.notifyListeners(51,"3 Ippon Points:"+points);
		}

		if(event == 110) {
			removePoints(3);
			if(logging) controller.notifyListeners(52,"3 Ippon Points:"+points);
		}

		if(event == 128) {
			stopBlink();
			reset();
		}

		
		// Event 147 toggles the flag, while event 148 always clears it.
		if(event == 147) {
			if( senshu) {
				senshu = false;
				if(logging) controller.notifyListeners(149, "AO UNSET SENSHU");
			}else {
				senshu = true;
				if(logging) controller.notifyListeners(149, "AO SET SENSHU");
			}
			
			checkLeader();
		}

		if(event == 148) {
			senshu = false;
			checkLeader();
		}
	}
	

	

	/**
	 * Flashes twice, holding blinkColor for 300 ms and then the default for 300 ms each time,
	 * about 1.2 s in all, on a SwingWorker background thread.
	 */
	private void blinkForPoint() {
		if(AnzeigePropertiesHelper.getPpblinkonpoint().equals("true")) new SwingWorker<String, Object>() {
			@Override
			protected String doInBackground() throws Exception {
				int blinkcount = 2;
				int index = 0;
				while (index<blinkcount) {
					setBlinkColor(blinkColor);
					repaintao();
					// The wait on the worker's own monitor serves only as a timed pause; nothing
					// notifies it.
					synchronized (this) {  
						try {
							wait(300);
						} catch (Exception e) {
						}
					}
					setBlinkColor(defaultColor);
					repaintao();
					synchronized (this) {  
						try {
							wait(300);
						} catch (Exception e) {
						}

					}
					index++;
				}
				return "";
			}

			@Override
			protected void done() {}
		}.execute();
	}

	public void checkLeader() {
		setScoreBackgroundImages();
		
	}

	public boolean isSenshu() {
		return senshu;
	}

	public void setIcon(ImageIcon icon) {
		iconLabel.setIcon(icon);
	}
	
	/**
	 * Any exception while reading the icon is reported as no icon.
	 */
	public boolean hasIcon() {
		try {
			if(iconLabel.getIcon() != null) return true;
			return false;
		}catch(Exception e) {
			return false;
		}
	}

	/**
	 * MediaTracker.waitForAll blocks until the image is loaded, so setImage receives a complete
	 * image. Any exception leaves the previous image in place.
	 */
	public void setScoreBackgroundImages() {
		try {
			String imagePath = "images/ao-score-bg.png";
			if(isSenshu()) imagePath = "images/senshu-blue.png";
		    Image image = this.getToolkit().getImage(imagePath);
			     MediaTracker tracker = new MediaTracker(this);
			     tracker.addImage(image, 0);
			     try
			     {
			         tracker.waitForAll();
			     } catch (InterruptedException ex)
			     {
			     }
			 this.setImage(image);
			 this.setStyle(Style.SCALED_KEEP_ASPECT_RATIO);
		}catch(Exception e) {
		}
	
	}


}
