/*
 * Swing panel that shows one side's score in a Segment7 child over a background image. It reacts
 * to integer event codes that the AnzeigeController delivers through update(). It keeps a running
 * total, counts of 1-, 2- and 3-point awards, and a senshu flag that selects the background image.
 * The constructor adds the panel to the controller's listener list for its mode. When logging is
 * on, each handled event is re-sent under another code. run() blinks the segment until stopBlink,
 * and blinkOnPoint flashes it briefly after a score.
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

public class AKAComponent extends JXImagePanel implements Runnable,
		IAnzeigeEventListener {

	private static final long serialVersionUID = -1295753154920288726L;
	/**
	 * Index into the per-mode MainConstants arrays and key of the controller listener list this
	 * panel joins; the constructor always replaces the default 3.
	 */
	private int mode = 3;
	private Color baseColor = Color.WHITE;
	private Color blinkColor;
	Segment7 segment;
	private int points = 0;

	/**
	 * Per-award counts kept beside the total for getTiePoints and the getters; a plain addPoint
	 * also counts as a 1-point award.
	 */
	private int yukoPoints = 0;
	private int wazaariPoints = 0;
	private int ipponPoints = 0;

	/**
	 * volatile because stopBlink writes it from another thread while run reads it in its loop.
	 */
	private volatile boolean blinking;
	private long blinkDelay = 500;

	private AnzeigeController controller;

	/**
	 * When true, handled events are re-sent through the controller and the enlarged design is
	 * skipped.
	 */
	private boolean logging;
	private boolean senshu = false;
	private JLabel leaderLabel;
	private JLabel iconLabel;
	private ImageIcon senshuIcon;

	public AKAComponent(Color blinkColor, int mode,
			AnzeigeController controller, boolean logging, JLabel iconLabel,
			JLabel leaderLabel) {
		this.blinkColor = blinkColor;
		this.mode = mode;
		this.controller = controller;
		this.logging = logging;
		this.iconLabel = iconLabel;
		this.leaderLabel = leaderLabel;
		this.senshuIcon = new ImageIcon("images/senshu.png");

		this.segment = new Segment7(0, baseColor, baseColor, false, false,
				false, false, mode);
		this.setOpaque(false);
		this.setBackground(MainConstants.AKA_COLOR);
		initComponent();
        registerPanel();
        if (!AnzeigePropertiesHelper.getPpusesimpledesign().equals("true")
		        && !this.logging) {
            // Factors are scaled by 1.3 and truncated, so 7 becomes (int) 9.1 = 9. This only
            // happens when the simple-design property is not "true" and logging is off.
            this.segment.setFactor((int) (MainConstants.DISPLAY_SEGMENT_MIN_FACTOR[mode]*1.3),
                    (int) (MainConstants.DISPLAY_SEGMENT_MAX_FACTOR[mode]*1.3));
            this.segment.setBackground(blinkColor);
            this.segment.repaint();    		    
		}
		setScoreBackgroundImages();
	}

	@Override
	public void registerPanel() {
		controller.getListeners(mode).add(this);
	}

	public void initComponent() {
		this.setLayout(new BorderLayout());
		// A passed-in label is not added here; only a newly created one is placed west of the
		// segment. The leader label is styled but never added to this panel.
		if (this.iconLabel == null) {
			this.iconLabel = new JLabel();
			this.add(iconLabel, BorderLayout.WEST);
		}
		if (this.leaderLabel == null) {
			this.leaderLabel = new JLabel();
		}
		this.add(segment, BorderLayout.CENTER);
		this.leaderLabel
				.setFont(MainConstants.DISPLAY_FONT_AKAAO_LEADER_BIG[mode]);
		this.leaderLabel.setForeground(Color.WHITE);
	}

	/**
	 * Clears every count and senshu, then reloads the background for the cleared flag and shows 0.
	 */
	public void reset() {
		points = 0;
		yukoPoints = 0;
		wazaariPoints = 0;
		ipponPoints = 0;
		senshu = false;
		checkLeader();
		updatePoints();
	}

	public void updatePoints() {
		segment.setValue(points);
		repaintAKA();
	}

	public void setBlinkColor(Color color) {
		segment.setColornofocus(color);
	}

	public void repaintAKA() {
		segment.repaint();
	}

	public void addPoint() {
		points++;
		yukoPoints++;
		updatePoints();
		blinkOnPoint();
	}

	/**
	 * Neither the total nor the yuko count goes below zero.
	 */
	public void removePoint() {
		if (points > 0) {
			points--;
			if (yukoPoints > 0) {
				yukoPoints--;
			}
			updatePoints();
		}
	}

	/**
	 * Adds any amount to the total, but only 1, 2 or 3 also raise a category count. From 2,
	 * addPoints(3) gives 5 plus one ippon, while addPoints(4) gives 6 and no category. The display
	 * refreshes before the counts change.
	 */
	public void addPoints(int points) {
		this.points += points;
		updatePoints();
		blinkOnPoint();
		if (points == 1){
			yukoPoints++;
		}
		if (points == 2){
			wazaariPoints++;
		}
		if (points == 3){
			ipponPoints++;
		}
	}

	/**
	 * Subtracts only when the total is positive, the matching count is positive and the total
	 * covers the amount. A total of 2 from one 2-point award ignores removePoints(3), and any
	 * other amount changes nothing.
	 */
	public void removePoints(int points) {
		if (this.points > 0) {
			updatePoints();
			
			if ((points == 1) && (yukoPoints > 0)){
				if (this.points > 0) {
					yukoPoints--;
					this.points -= points;
				}				
			}
			if ((points == 2) && (wazaariPoints > 0)){
				if (this.points > 1){
					wazaariPoints--;
					this.points -= points;
				}									
			}
			if ((points == 3) && (ipponPoints > 0)){
				if (this.points > 2){
					ipponPoints--;
					this.points -= points;
				}
							
			}
			updatePoints();
		}
	}

	public int getPoints() {
		return this.points;
	}

	
	public int getYpoints() {
		return this.yukoPoints;
	}
	
	public int getWpoints() {
		return this.wazaariPoints;
	}

	public int getIpoints() {
		return this.ipponPoints;
	}

	public int getTiePoints(){
		// Ranks by 3-point count, then 2-point, then 1-point, while lower counts stay below 1000.
		// One ippon and two yuko give 1,000,002, which beats five waza-ari at 5,000. The int
		// overflows past 2147 ippon.
		return (1000000 * this.ipponPoints) + (1000 * this.wazaariPoints) + this.yukoPoints;

	}
	
    @Override
    public void run(){
        // The flag is set on entry, so stopBlink can only end a loop that is already running.
        blinking = true;
        int i = 0;
        while(blinking) {
            try {
                Thread.sleep(blinkDelay);
            } catch (InterruptedException e) {
            }
            // Rechecked after each 500 ms sleep so that a stop during the sleep skips the toggle.
            // Even ticks show blinkColor and odd ticks baseColor. Interrupts are ignored, and the
            // base colour is restored on exit.
            if (blinking) {
                if (i%2 == 0){
                    setBlinkColor(blinkColor);
                }else{
                    setBlinkColor(baseColor);
                }
                repaintAKA();
            }
            i++;
        }
        setBlinkColor(baseColor);
        repaintAKA();
    }

    public void stopBlink(){
        blinking = false;
    }

    @Override
    public void update(int event, String message){
        // Each code has its own if, but because the codes differ, at most one branch acts; logged
        // messages carry the total after the change.
        if (event == 3){
            addPoint();
            if (logging){
                controller.notifyListeners(49, "1 Points:" + points);               
            }
         }
        
        if (event == 4){
            removePoint();
            if (logging){
                controller.notifyListeners(50, "1 Points:" + points);               
            }
        }
        
        if (event == 5) {
            reset();
            if (logging) {
                controller.notifyListeners(53, "");
            }
        }
        // Codes 25 to 40 change nothing here; only when logging are they re-sent as the code plus
        // 46, so 25 becomes 71 and 40 becomes 86.
        if ((event == 25) && logging) {
            controller.notifyListeners(71, "");
        }
        if ((event == 33) && logging) {
            controller.notifyListeners(79, "");
        }
        if ((event == 26) && logging) {
            controller.notifyListeners(72, "");
        }
        if ((event == 34) && logging) {
            controller.notifyListeners(80, "");
        }
        if ((event == 27) && logging) {
            controller.notifyListeners(73, "");
        }
        if ((event == 35) && logging) {
            controller.notifyListeners(81, "");
        }
        if ((event == 28) && logging) {
            controller.notifyListeners(74, "");
        }
        if ((event == 36) && logging) {
            controller.notifyListeners(82, "");
        }
        if ((event == 29) && logging) {
            controller.notifyListeners(75, "");
        }
        if ((event == 37) && logging) {
            controller.notifyListeners(83, "");
        }
        if ((event == 30) && logging) {
            controller.notifyListeners(76, "");
        }
        if ((event == 38) && logging) {
            controller.notifyListeners(84, "");
        }
        if ((event == 31) && logging) {
            controller.notifyListeners(77, "");
        }
        if ((event == 39) && logging) {
            controller.notifyListeners(85, "");
        }
        if ((event == 32) && logging) {
            controller.notifyListeners(78, "");
        }        
        if ((event == 40) && logging) {
            controller.notifyListeners(86, "");
        }
        
        // 44, and 128 below, stop run's loop and clear the score without re-sending anything.
        if (event == 44) {
            stopBlink();
            reset();
        }
        
        // 99 to 101 add 1 to 3 points and log as 49; 105 to 107 remove them and log as 50, the
        // same codes used by 3 and 4.
        if (event == 99){
            addPoints(1);
            if (logging){
                controller.notifyListeners(49, "1 Yuko Points:" + points);               
            }
         }
        
        if (event == 105){
            removePoints(1);
            if (logging){
                controller.notifyListeners(50, "1 Yuko Points:" + points);               
            }
        }

        if (event == 100){
            addPoints(2);
            if (logging){
                controller.notifyListeners(49, "2 Waza-ari Points:" + points);               
            }
         }
             
        if (event == 106){
            removePoints(2);
            if (logging){
                controller.notifyListeners(50, "2 Waza-ari Points:" + points);               
            }
        }  
      
        if (event == 101){
            addPoints(3);
            if (logging){
                controller.notifyListeners(49, "3 Ippon Points:" + points);               
            }
         }
             
        if (event == 107){
            removePoints(3);
            if (logging){
                controller.notifyListeners(50, "3 Ippon Points:" + points);               
            }
        }
        
        if (event == 128) {
            stopBlink();
            reset();
        }
        
        // Toggles senshu and reloads the background; 149 below clears it without logging.
        if (event == 146){
            if (senshu){
                senshu = false;
                if (logging){
                    controller.notifyListeners(148, "AKA UNSET SENSHU");
                }
            }else{
                senshu = true;
                if (logging) {
                    controller.notifyListeners(
							148,
							"AKA SET SENSHU");
                }
            }   
            checkLeader();
        }
        
        if (event == 149){
            senshu = false;
            checkLeader();
        }
     
    }
    
    private void blinkOnPoint(){
		    	
        // Only when the property is exactly "true": two cycles of 300 ms in blinkColor and 300 ms
        // in baseColor, about 1.2 s in total, on a SwingWorker thread so the caller does not wait.
        // The wait calls on the worker's own monitor act as pauses.
        if (AnzeigePropertiesHelper.getPpblinkonpoint().equals("true")) {
        	
            new SwingWorker() {
            		
                protected String doBlink(){
                		
                	int blinkcount = 2;

                    for (int i=0; i<blinkcount; i++){
                    	
                        setBlinkColor(blinkColor);
                        repaintAKA();
            
                        synchronized(this) {
                            try {
                                wait(300);
                            }catch (Exception e){
                            }
                        }
            
                        setBlinkColor(baseColor);
                        repaintAKA();
            			
                        synchronized(this) {
                        	
                        	try {
                                wait(300);
                            }catch (Exception e){
                            }
            			
                        }
            		
                    }
            		
                    return "";
            		
                }
            		
                @Override
                protected void done() {
                }
            		
                @Override
                protected Object doInBackground() throws Exception {
                    return doBlink();
                }
            	
            }.execute();
        }
    }
    
    public void checkLeader(){
		setScoreBackgroundImages();
    }
    
    public boolean isSenshu(){
    	return senshu;
    }
    
    // Icon-Position
    public void setIcon(ImageIcon icon){
		iconLabel.setIcon(icon);
    }
    public boolean hasIcon(){
    	try{
    		if (iconLabel.getIcon() != null){
        		return true;
        	}else{
        		return false;
        	}
    		
    	}catch (Exception e){
    		return false;
    	}

	}
    
    /**
     * Picks the senshu image when the flag is set, and blocks on MediaTracker until it has loaded
     * or failed, then shows it scaled with the aspect ratio kept. An interrupt still sets the
     * image, while any other exception leaves the previous one.
     */
    public void setScoreBackgroundImages(){

		try {
			String imgaka = "images/aka-score-bg.png";
			if(isSenshu()){
				imgaka = "images/senshu-red.png";
			}
			Image img = getToolkit().getImage(imgaka);
			MediaTracker mt = new MediaTracker(this);
			mt.addImage(img, 0);
			try {
				mt.waitForAll();
			} catch (InterruptedException e) {
				
			}
			setImage(img);
			setStyle(Style.SCALED_KEEP_ASPECT_RATIO);
		} catch (Exception e) {
			return;
		} 
		
	}
}
