/*
 * Plays a sequence of image files as a frame-by-frame animation inside a JFrame. The constructor
 * collects the paths, taking every entry of a folder in the order listFiles returns them or a
 * single file, and then starts a Swing Timer from a SwingWorker. On each tick, actionPerformed
 * shows the frame and runs loadNextImage on another worker, which decodes the image at imageIndex,
 * displays it scaled and advances the index. Once the index passes the last path, the timer stops
 * and, with autoHide, the frame is hidden and disposed; a mouse click closes it at any time. The
 * static showAnimation methods build or reuse the frame, place it on a screen and dispose it at
 * once if the path does not exist.
 */
package org.belrerio.setpp.anzeige.utils;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.SwingWorker;
import javax.swing.Timer;

import org.jdesktop.swingx.JXImagePanel;
import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;

public class AnimationPanel extends JXImagePanel implements ActionListener, MouseListener {

	private static final long serialVersionUID = -7897794394428324783L;
	Image image;
	String[] imagePaths;
	int defaultDelay = 30;
	/**
	 * Advanced on worker threads and read by the timer on the event thread, hence volatile.
	 */
	volatile int imageIndex = 0;
	/**
	 * Tick period in milliseconds, scaled by the constructor's multiplier.
	 */
	int delay = 40;
	Timer timer;
	JFrame frame;
	
	/**
	 * Set when the given path does not exist; showAnimation then disposes the frame.
	 */
	boolean noImage = false;
	
	boolean autoHide = true;
	
	/**
	 * Pause in milliseconds before the first tick, kept at 100 unless a positive value is passed.
	 */
	int initialDelay = 100;
	String folderName = "";
	
	boolean alwaysOnTop = true;
	
	public AnimationPanel(String foldername, JFrame app, int multiplier, boolean automatichide, int initialdelay, boolean alwaysontop) {
		
		autoHide = automatichide;
		
		frame = app;
		
		folderName = foldername;
		
		alwaysOnTop = alwaysontop;
		
		if(initialdelay>0) {
			initialDelay = initialdelay;
		}
		
		setBackground(Color.BLACK);
		addMouseListener(this);
		
		try {
			// For example, with multiplier 2 the period becomes 40 × 2 = 80 ms between frames.
			delay = multiplier*delay;
		} catch (NumberFormatException e) {};
		
		File folder = new File(foldername);
		if(folder.exists()) {
			if(folder.isDirectory())
			{
				// Every entry becomes one frame, so the folder should hold only image files.
				File[] listOfFiles = folder.listFiles(); 
				imagePaths = new String[listOfFiles.length];
				for (int i = 0; i < imagePaths.length; i++) {
				  imagePaths[i] = listOfFiles[i].getAbsolutePath();
				}
				
				// The worker only creates and starts the Timer; the Timer's ticks are delivered on
				// the event thread.
				SwingWorker sw = new SwingWorker() {

					protected String startInBackground() {
                    	startAnimation();
                         return "";
                     }

                     @Override
					protected void done() {
                     }

					@Override
					protected Object doInBackground() throws Exception {
						return startInBackground();
					}
				};
			    sw.execute();
			}
			else
			{
				imagePaths = new String[1];
				imagePaths[0] = folder.getAbsolutePath();
				
				final SwingWorker sw = new SwingWorker() {

					protected String startInBackground() {
                    	startAnimation();
                         return "";
                     }

                     @Override
					protected void done() {
                     }

					@Override
					protected Object doInBackground() throws Exception {
						return startInBackground();
					}
				};
			    sw.execute();
			}
		} else {
			// No timer is started, so the frame never becomes visible through a tick.
			noImage = true;
		}
		
	}
	
	/**
	 * Runs on a worker thread. It blocks until the image is fully decoded, so setImage never
	 * receives a partly loaded image. Synchronized, as the workers of several ticks may overlap.
	 */
	public synchronized void loadNextImage() {
		try {
			
			image = null;
			
			if(imagePaths!=null) {
				if(imageIndex<imagePaths.length) {
					image = this.getToolkit().getImage(imagePaths[imageIndex]);
					
					MediaTracker tracker = new MediaTracker(this);
					tracker.addImage(image, 0);
					try {
						tracker.waitForAll();
					} catch ( InterruptedException ignored ) {}

					setImage(image);
					setStyle(Style.SCALED_KEEP_ASPECT_RATIO);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even when loading failed or the index was past the end, so a bad file is skipped
		// and the sequence still reaches its end.
		imageIndex++;
	}
	
	/**
	 * With 3 paths, ticks request indexes 0, 1 and 2; the first tick that sees index 3 stops the
	 * timer.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		try {
			if(imageIndex>=imagePaths.length) {
				stopAnimation();
				if(autoHide) {
					frame.setVisible(false);
					frame.dispose();
				}
			} else {
				// Showing the frame and reapplying always-on-top on each tick means the window
				// first appears on the first tick after initialDelay.
				frame.setVisible(true);
				frame.setAlwaysOnTop(alwaysOnTop);
				SwingWorker sw = new SwingWorker() {
					protected String loadInBackground() {
	                    loadNextImage();
	                    return "";
	                }
	                @Override
					protected void done() {
	                }
					@Override
					protected Object doInBackground() throws Exception {
						return loadInBackground();
					}
				};
			    sw.execute();
			}
		} catch (Exception e) {
			// Any failure stops the timer and closes the frame, even when autoHide is off.
			e.printStackTrace();
			stopAnimation();
			frame.setVisible(false);
			frame.dispose();
		}
	}

	/**
	 * Resets to the first frame. The timer is created only once, so a repeated call does not add a
	 * second timer, and a timer that was already stopped is not restarted.
	 */
	public void startAnimation() {
		imageIndex = 0;
		if (timer == null) {
			timer = new Timer(delay, this);
			timer.setInitialDelay(initialDelay);
			timer.start();
		}
	}

	public void stopAnimation() {
		if (timer != null) timer.stop();
	}
	
	/**
	 * Builds a new frame with autoHide on; the 1x1 grid lets the panel fill the whole content
	 * pane.
	 */
	public static void showAnimation(final String folder, int multiplier, final String graphicdevice, final int initialdelay, final boolean alwaysontop) {

		JFrame app = new JFrame();
		app.getContentPane().setLayout(new GridLayout(1,1));
		final AnimationPanel anim = new AnimationPanel(folder,app,multiplier,true,initialdelay,alwaysontop);

		app.add(anim);

        // A named device is tried first. If it is not found or no name is given, the simple bounds
        // are used and the frame is moved to the location of the large display window, ignoring
        // any failure there.
        if(graphicdevice!=null && !graphicdevice.equals("")) {
        	boolean founddevice = GrafikDeviceUtils.setExternalDeviceBounds(app, graphicdevice);
        	if(!founddevice) {
        		GrafikDeviceUtils.setExternalDeviceBoundsSimple(app);
        		try {
        			app.setLocation(AnzeigeMaster.getInstance().getAnzeigebig().getLocation().x, AnzeigeMaster.getInstance().getAnzeigebig().getLocation().y);
        		} catch (Exception e) {}
        	}
        } else {
        	GrafikDeviceUtils.setExternalDeviceBoundsSimple(app);
        	try {
    			app.setLocation(AnzeigeMaster.getInstance().getAnzeigebig().getLocation().x, AnzeigeMaster.getInstance().getAnzeigebig().getLocation().y);
    		} catch (Exception e) {}
        }
        
        if(anim.hasNoImage()) {
        	System.out.println("Animation has no images!");
        	app.setVisible(false);
        	app.dispose();
        }
	}
	
	/**
	 * Same placement as the other variant, but it uses the caller's frame and background colour
	 * and lets the caller choose whether the frame closes itself at the end.
	 */
	public static void showAnimation(final String folder, int multiplier, final String graphicdevice, final JFrame app, final boolean automatichide, Color bgcolor, final int initialdelay, final boolean alwaysontop) {

		app.getContentPane().setLayout(new GridLayout(1,1));
		app.getContentPane().setBackground(bgcolor);
		final AnimationPanel anim = new AnimationPanel(folder,app,multiplier,automatichide,initialdelay,alwaysontop);
		anim.setBackground(bgcolor);

		app.add(anim);

        if(graphicdevice!=null && !graphicdevice.equals("")) {
        	boolean founddevice = GrafikDeviceUtils.setExternalDeviceBounds(app, graphicdevice);
        	if(!founddevice) {
        		GrafikDeviceUtils.setExternalDeviceBoundsSimple(app);
        		try {
        			app.setLocation(AnzeigeMaster.getInstance().getAnzeigebig().getLocation().x, AnzeigeMaster.getInstance().getAnzeigebig().getLocation().y);
        		} catch (Exception e) {}
        	}
        } else {
        	GrafikDeviceUtils.setExternalDeviceBoundsSimple(app);
        	try {
    			app.setLocation(AnzeigeMaster.getInstance().getAnzeigebig().getLocation().x, AnzeigeMaster.getInstance().getAnzeigebig().getLocation().y);
    		} catch (Exception e) {}
        }
        
        if(anim.hasNoImage()) {
        	System.out.println("Animation has no images!");
        	app.setVisible(false);
        	app.dispose();
        }
	}

	/**
	 * A click anywhere on the panel ends the animation, regardless of autoHide.
	 */
	@Override
	public void mouseClicked(MouseEvent event) {
		stopAnimation();
		frame.setVisible(false);
		frame.dispose();
	}

	@Override
	public void mousePressed(MouseEvent event) {
			
	}

	@Override
	public void mouseReleased(MouseEvent event) {
		
	}

	@Override
	public void mouseEntered(MouseEvent event) {
		
	}

	@Override
	public void mouseExited(MouseEvent event) {
		
	}

	public boolean hasNoImage() {
		return noImage;
	}

	public void setNoImage(boolean noImage) {
		this.noImage = noImage;
	}

	public String getFoldername() {
		return folderName;
	}

	/**
	 * Only stores the name; the images that were already collected are not reloaded.
	 */
	public void setFoldername(String foldername) {
		this.folderName = foldername;
	}

}
