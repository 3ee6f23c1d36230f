/*
 * Counts down match time on four Segment7 digits (minutes, tens of seconds, ones and tenths) with
 * a colon between them. run() executes on a thread of its own: it takes the remaining time from
 * controller.getLasttime(), subtracts the real elapsed time every 100 ms and redraws. When logging
 * is on it reports each second boundary, the drop below 15 seconds and reaching zero. The
 * controller's last time is the state that the instances share. The logging instance writes it
 * with setTime and at the end of run, and syncTimeDelayed later copies it into any instance that
 * is not running. update() sets, resets or adjusts the time from events.
 */
package org.belrerio.setpp.anzeige.components;

import java.awt.Color;
import java.awt.Font;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.belrerio.setpp.anzeige.AnzeigeController;
import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.constants.MainConstants;
import org.belrerio.setpp.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setpp.anzeige.matchtime.MatchtimeHelper;
import org.belrerio.setpp.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setpp.anzeige.utils.DateUtils;

@SuppressWarnings("serial")
public class ClockComponent extends JPanel implements Runnable, IAnzeigeEventListener {

	private int mode = 3;
	
	// Its worker is a daemon, so the thread of a component that is gone does not keep the program
	// running.
	private ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r);
		t.setDaemon(true);
		return t;
	});
	
	private static final long serialVersionUID = -1295753154920288726L;
	DecimalFormat decimalFormat = new DecimalFormat("0");
	private volatile boolean running;
	/**
	 * Length in ms of each sleep in the countdown loop; the time subtracted is measured, not this
	 * value.
	 */
	long sleepInterval = 100;

	private Color timeColor = MainConstants.TIME_COLOR;
	/**
	 * Full match length; reset() returns remainingMs to it, and run() compares against it to
	 * detect a start from the beginning.
	 */
	private long matchTimeMs = MatchtimeHelper.getMatchtime() *1000;
	private long remainingMs = matchTimeMs;

	Segment7 minutesSegment;
	Segment7 secondsTensSegment;
	Segment7 secondsOnesSegment;
	Segment7 tenthsSegment;
	JLabel colonLabel;

	private AnzeigeController controller;
	private boolean logging;
	/**
	 * Formatted timestamps: run() appends one at each start and one at each end, and event 44
	 * clears all three lists.
	 */
	private ArrayList<String> clockStart = new ArrayList<String>();
	private ArrayList<String> clockEnd = new ArrayList<String>();
	private ArrayList<String> clockEndAutomatic = new ArrayList<String>();

	/**
	 * Counts second boundaries crossed while running, whether or not logging is on; event 44 sets
	 * it to zero.
	 */
	private int totalMatchTime = 0;

	public ClockComponent(Color color, int mode, AnzeigeController controller, boolean logging) {
		this.mode = mode;
		this.controller = controller;
		this.logging = logging;

		// Called before initComponent() so the segments are created in the idle color.
		checkBackground(true);

		this.setOpaque(true);
		this.setBackground(color);

		initComponent();
		registerPanel();

		// The three main digits are scaled by 1.2 and the tenths digit by 0.6, each truncated to
		// int, so a factor of 10 gives 12 and 6.
		if(!AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") && !logging) {
			minutesSegment.setFactor((int)(MainConstants.DISPLAY_SEGMENT_MIN_FACTOR[mode]*1.2),(int)(MainConstants.DISPLAY_SEGMENT_MAX_FACTOR[mode]*1.2));
			secondsTensSegment.setFactor((int)(MainConstants.DISPLAY_SEGMENT_MIN_FACTOR[mode]*1.2),(int)(MainConstants.DISPLAY_SEGMENT_MAX_FACTOR[mode]*1.2));
			secondsOnesSegment.setFactor((int)(MainConstants.DISPLAY_SEGMENT_MIN_FACTOR[mode]*1.2),(int)(MainConstants.DISPLAY_SEGMENT_MAX_FACTOR[mode]*1.2));
			tenthsSegment.setFactor((int)(MainConstants.DISPLAY_SEGMENT_MIN_FACTOR[mode]*0.6),(int)(MainConstants.DISPLAY_SEGMENT_MAX_FACTOR[mode]*0.6));
		}

		setTimeValue();
		repaintClock();
	}

	/**
	 * The idle color wins when requested; otherwise 15000 ms or less gives red, so exactly 15000
	 * is already red.
	 */
	public void checkBackground(boolean isidle) {
		if(isidle && AnzeigePropertiesHelper.getPpcoloridleothercolor().equals("true")) {
			applyIdleColor();
		}else if(this.remainingMs <= 15000L) {
			timeColor = Color.RED;
		}else {
			if(!AnzeigePropertiesHelper.getBackground().equals("black")) {
				timeColor = MainConstants.TIME_COLOR_WHITE;
			}else {
				timeColor = MainConstants.TIME_COLOR;
			}
		}

	}

	private void applyIdleColor() {
		if(!AnzeigePropertiesHelper.getBackground().equals("black")) {
			timeColor = Color.GRAY;
		}else {
			timeColor = Color.LIGHT_GRAY;
		}
	}

	public void setColor() {
		minutesSegment.setColornofocus(timeColor);
		secondsTensSegment.setColornofocus(timeColor);
		secondsOnesSegment.setColornofocus(timeColor);
		colonLabel.setForeground(timeColor);
		tenthsSegment.setColornofocus(timeColor);
	}

	public void registerPanel() {
		controller.getListenersImp(mode).add(this);
	}

	public void initComponent() {

		minutesSegment = new Segment7(0,timeColor,timeColor,false,false,false,false,mode);
		secondsTensSegment = new Segment7(0,timeColor,timeColor,false,false,false,false,mode);
		secondsOnesSegment = new Segment7(0,timeColor,timeColor,false,false,false,false,mode);
		tenthsSegment = new Segment7(0,timeColor,timeColor,false,false,false,false,mode);
		tenthsSegment.setAddstr(".");
		
		colonLabel = new JLabel(":");
		colonLabel.setHorizontalAlignment(SwingConstants.CENTER);
		colonLabel.setVerticalAlignment(SwingConstants.CENTER);
		colonLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_TEXT[mode]);
		colonLabel.setForeground(timeColor);


		this.add(minutesSegment);
		this.add(colonLabel);
		this.add(secondsTensSegment);
		this.add(secondsOnesSegment);
		this.add(tenthsSegment);
		tenthsSegment.getLabel().setFont(new Font("Dialog", Font.BOLD, MainConstants.DISPLAY_SEGMENT_MAX_FACTOR[mode]*10));
		tenthsSegment.getLabel().setVerticalAlignment(SwingConstants.BOTTOM);

	}

	/**
	 * Sets both the match length and the remaining time; only the logging instance stores the
	 * value in the controller, where run() later reads it.
	 */
	public void setTime(long timeMs){
		matchTimeMs = timeMs;
		remainingMs = matchTimeMs;
		
		if(logging)controller.setLasttime(this.remainingMs);
	}

	/**
	 * The controller's last time is left as it is.
	 */
	public void reset(){
		remainingMs = matchTimeMs;
		setTimeValue();
		repaintClock();
	}

	public void run() {
		running = true;

		// The start value comes from the controller, not from this instance's remainingMs.
		remainingMs = controller.getLasttime();

		setTimeValue();
		checkBackground(false);
		setColor();

		repaintClock();

		clockStart.add(DateUtils.getDateFormatedShort());

		// The start message is sent only when the clock starts from the full match time, not when
		// a paused clock resumes.
		if (this.remainingMs == this.matchTimeMs) {
			if(logging) {
				if(logging)controller.notifyListeners(219, getSecondsact()+" Start match");
			}
		}

		while (running && remainingMs>0) {

			long systemtime = System.nanoTime();
			try { Thread.sleep(sleepInterval); } catch (InterruptedException e) {}
			long systemtimenew = System.nanoTime();

			if (running) {


				long lastRemainingMs = this.remainingMs;

				// Subtracting the measured nanoTime difference keeps the clock true even when a
				// sleep overruns. For example, a sleep of 112 ms takes off 112.
				this.remainingMs = remainingMs-((systemtimenew-systemtime)/1000000);

				if(remainingMs<0) {

					this.remainingMs = 0;
				}

				setTimeValue();

				repaintClock();


				// Compares whole seconds before and after the tick. For example, going from 10050
				// to 9950 gives 10 and 9, and the message carries getSecondsact() = 10.
				if(lastRemainingMs/1000 != remainingMs/1000) {
					
					if(logging) {
						// Sent through the single-thread executor so the loop is not held up and
						// the messages stay in order. The seconds are read here, when the boundary
						// is crossed.
						int secondsact = getSecondsact();
						executor.submit(() -> {
							controller.notifyListeners(145, "" + secondsact);
						});
					}
					
					totalMatchTime = totalMatchTime+1;
				}

				// This holds only on the tick that crosses 15000, so it fires at most once per
				// run.
				if(lastRemainingMs>=15000 && remainingMs<15000) {

					checkBackground(false);
					setColor();
					
					repaintClock();

					if(logging)controller.notifyListeners(42, ""+(getSecondsact()));
					if(logging)controller.notifyListeners(88, "Seconds left:"+getSecondsact());
				}
			}
		}



		// The loop ends either at zero or through stopClock(); in both cases the logging instance
		// stores the remaining time.
		if(logging)controller.setLasttime(this.remainingMs);

		if(this.remainingMs == 0) {
			if(logging)controller.notifyListeners(43,""+remainingMs/1000);
			if(logging)controller.notifyListeners(89,"");
			if(logging)controller.notifyListeners(45,""+remainingMs/1000);
		}

		clockEnd.add(DateUtils.getDateFormatedShort());	

		// Lets an instance that stopped on its own counting pick up the value stored in the
		// controller, after 500 ms.
		syncTimeDelayed();
		
		checkBackground(true);
		setColor();
		
		repaintClock();

	}

	/**
	 * Only clears the flag; the loop ends after its current sleep and then runs its end steps.
	 */
	public void stopClock() {

		if(running) {

			running = false;

		}

	}

	/**
	 * For example, 75300 ms gives 75 seconds, so 1 minute, tens 1, ones 5 and tenths 3, which
	 * shows 1:15.3. Minutes are not capped at 9.
	 */
	public void setTimeValue() {
		int secondcount = (int) (remainingMs/1000);
		int minval = secondcount/60;
		int sek1val = (secondcount-minval*60)/10;
		int sek2val = secondcount-minval*60-sek1val*10;
		int sek3val = (int)((this.remainingMs-secondcount*1000)/100);
		minutesSegment.setValue(minval);
		secondsTensSegment.setValue(sek1val);
		secondsOnesSegment.setValue(sek2val);
		tenthsSegment.setValue(sek3val);
	}

	public void repaintClock(){
		minutesSegment.repaint();
		secondsTensSegment.repaint();
		secondsOnesSegment.repaint();
		tenthsSegment.repaint();
	}

	/**
	 * Rounds up to whole seconds: 9001 ms gives 10, and 9000 gives 9.
	 */
	public int getSecondsact() {

		if(remainingMs%1000==0) {
			return (int) remainingMs/1000;
		}else {
			return (int) (remainingMs/1000)+1;
		}
	}

	public int getSecondsstart() {
		if(matchTimeMs%1000==0) {
			return (int) matchTimeMs/1000;
		}else {
			return (int) (matchTimeMs/1000)+1;
		}
	}

	@Override
	public void update(int event, String message) {

		if(event == 0) {
			if(logging)controller.notifyListeners(46,"Seconds left:"+getSecondsact());
		}

		if(event ==1) {
			if(logging)controller.notifyListeners(47,"Seconds left:"+getSecondsact());
		}

		// The message is read as decimal seconds and truncated to tenths. For example, "90.25"
		// becomes 902 tenths, which is 90200 ms. If parsing fails, the default match time is used,
		// and the result becomes the new match length through setTime.
		if(event == 2) {
			try {
				BigDecimal dec = new BigDecimal(message).multiply(new BigDecimal(10));
				this.remainingMs = dec.intValue()*100;
			}catch(Exception e) {
				e.printStackTrace();
				this.remainingMs = MatchtimeHelper.DEFAULT_MATCHTIME*1000;
			}

			setTime(this.remainingMs);

			reset();

			if(logging)controller.notifyListeners(48, "Seconds left:"+getSecondsact());
		}

		if(event == 44) {
			stopClock();
			reset();
			clearClockLists();
			resetTotalMatchTime();
		}

		if(event == 111) {
			setTime(60*1000);
			reset();

		}

		// Only display instances jump to zero; the logging instance ends through its own loop.
		if(event==89) {
			if(!logging) {
				remainingMs = 0;
				setTimeValue();
				repaintClock();
			}
		}

		// Unlike setTime, this stores into the controller whether or not logging is on, and a
		// running loop carries on from the new value.
		if(event==161) {
			this.remainingMs += 1000;
			controller.setLasttime(remainingMs);
			setTimeValue();

			repaintClock();
			if(logging)this.controller.notifyListeners(163, " ADD 1 SECOND -> Seconds left:"+getSecondsact());
		}

		if(event==162) {
			// Never below zero, so a clock started then times out at once.
			this.remainingMs = Math.max(0, this.remainingMs - 1000);
			controller.setLasttime(remainingMs);
			setTimeValue();

			repaintClock();
			if(logging)this.controller.notifyListeners(164, " REMOVE 1 SECOND -> Seconds left:"+getSecondsact());
		}

	}

	public boolean isRunningTrue() {
		return running;
	}

	private void clearClockLists() {
		clockStart.clear();
		clockEnd.clear();
		clockEndAutomatic.clear();
	}

	public ArrayList<String> getClockstart() {
		return clockStart;
	}

	public void setClockstart(ArrayList<String> clockstart) {
		this.clockStart = clockstart;
	}

	public ArrayList<String> getClockend() {
		return clockEnd;
	}

	public void setClockend(ArrayList<String> clockend) {
		this.clockEnd = clockend;
	}


	
	public long getRemainingMs() {
		return remainingMs;
	}
	
	public String getFormatedDateStringShort() {
		
		long min = TimeUnit.MILLISECONDS.toMinutes(getRemainingMs()) % 60;
		long sec = TimeUnit.MILLISECONDS.toSeconds(getRemainingMs()) % 60;
		return String.format("%01d:%02d", min, sec);
	}
	
	/**
	 * Minutes below 10 get one digit, so 75300 ms gives "1:15.3" and 600000 ms gives "10:00.0";
	 * minutes wrap at 60.
	 */
	public String getFormatedDateStringShortLong() {
		
		long min = TimeUnit.MILLISECONDS.toMinutes(getRemainingMs()) % 60;
		long sec = TimeUnit.MILLISECONDS.toSeconds(getRemainingMs()) % 60;
		int secondcount = (int) (remainingMs/1000);
		int sek3val = (int)((this.remainingMs-secondcount*1000)/100);

		String toRet = String.format("%02d:%02d.%01d", min, sec, sek3val);
		if(min < 10) {
			toRet = String.format("%01d:%02d.%01d", min, sec, sek3val);
		}

		return toRet;
	}
	
	/**
	 * For example, 135 seconds gives "2:15", and the MMSS form gives "02:15".
	 */
	public static String getFormatedDateStringShort(int seconds) {

		long min = TimeUnit.MILLISECONDS.toMinutes(seconds*1000) % 60;
		long sec = TimeUnit.MILLISECONDS.toSeconds(seconds*1000) % 60;
	
		return String.format("%01d:%02d", min, sec);
	}
	
	public static String getFormatedDateStringShortMMSS(int seconds) {

		long min = TimeUnit.MILLISECONDS.toMinutes(seconds*1000) % 60;
		long sec = TimeUnit.MILLISECONDS.toSeconds(seconds*1000) % 60;
	
		return String.format("%02d:%02d", min, sec);
	}


	public int getTotalmatchtime() {
		return totalMatchTime;
	}


	public void setTotalmatchtime(int totalmatchtime) {
		this.totalMatchTime = totalmatchtime;
	}

	private void resetTotalMatchTime() {
		this.totalMatchTime = 0;

	}

	public ArrayList<String> getClockendautomatic() {
		return clockEndAutomatic;
	}

	public void setClockendautomatic(ArrayList<String> clockendautomatic) {
		this.clockEndAutomatic = clockendautomatic;
	}


	/**
	 * In test mode this brings the clicker test to the front and refuses the start. Otherwise it
	 * allows a start when no automatic stop is recorded, or when DateUtils.checkIsAfter accepts
	 * the current time against the last one recorded.
	 */
	public boolean canStartTime() {
		if(AnzeigeMaster.getInstance().isTestmode()) {
			AnzeigeMaster.getInstance().clickerTestToFront(); 
			return false;
		}
		else {
			if(clockEndAutomatic.size()>0) {
				String lastautomaticstop = clockEndAutomatic.get(clockEndAutomatic.size()-1);
				
				return DateUtils.checkIsAfter(DateUtils.getDateFormatedShort(),lastautomaticstop);
				
			}else {
				return true;
			}
		}
	}
	
	
	public void syncTimeDelayed() {
	    // Each call creates its own Timer, whose thread runs one task and is then cancelled inside
	    // it.
	    Timer timer = new Timer("Timer");
		TimerTask task = new TimerTask()
	    {
			 public void run() {
				 
				if(!isRunningTrue()) {
					remainingMs = controller.getLasttime();
				
					setTimeValue();
					
					checkBackground(true);
					setColor();
					
					repaintClock();
					
					System.out.println("Clock synced "+remainingMs+ " -> "+ getFormatedDateStringShortLong());
				}
				// The one task is done, so the timer's thread ends.
				timer.cancel();
			}
	    };
	     
	    long delay = 500L;
	    timer.schedule(task, delay);
	}







}
