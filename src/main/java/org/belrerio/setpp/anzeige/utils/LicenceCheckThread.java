/*
 * Polls the license state in a loop for a caller that runs it on its own thread. Every wait
 * milliseconds (60000, one minute, by default) it checks AnzeigeMaster. When no license content is
 * set and the instance is embedded, it calls controller.notifyListeners with 127 and an empty
 * string.
 */
package org.belrerio.setpp.anzeige.utils;

import org.belrerio.setpp.anzeige.AnzeigeController;
import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;

/**
 * Thread class that periodically checks for a license and notifies the controller if none is installed.
 * 
 *
 */
public class LicenceCheckThread implements Runnable {
	
	private int wait = 60000;
	private boolean stop = false;
	private AnzeigeController controller;

	public LicenceCheckThread(AnzeigeController controller) {
		this.controller = controller;
	}
	
	@Override
	public void run() {
		// stop is read only before each sleep, so after setStop(true) one more check can run
		// before the loop ends. Interrupts are ignored and don't end the loop.
		while (!stop) {
			try {
				Thread.sleep(wait);
			} catch (InterruptedException e) { }
			if (AnzeigeMaster.getInstance().getLicenseContent() == null) {
				if (AnzeigeMaster.getInstance().isIsembedded()) {
					controller.notifyListeners(127,"");
				}
			}
		}
	}
	

	public int getWait() {
		return wait;
	}

	/**
	 * A new value takes effect at the next sleep.
	 */
	public void setWait(int wait) {
		this.wait = wait;
	}

	public boolean isStop() {
		return stop;
	}

	public void setStop(boolean stop) {
		this.stop = stop;
	}
	
}
