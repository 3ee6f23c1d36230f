/*
 * Runs as a background loop that, about once per second, sends a keep-alive message over the
 * clicker serial port to the first configured device, or shows error popups when the port exists
 * but is not open. The device list is read once at the start of run. The loop ends after
 * stopChecker clears the volatile flag, and the general popup is then hidden.
 */
package org.belrerio.setpp.extension.serialinterface.wbclicker;

import java.util.ArrayList;

import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;

public class ClickerKeepAliveChecker implements Runnable{
	private volatile boolean running=true;
	
	private static int sleepInterval=1000;//ms	
	public ClickerKeepAliveChecker(){
	}
	
	public void run(){
		// Resets the flag, so a stopChecker call made before run starts has no effect.
		running=true;
		ArrayList<String> devices = ClickerSerialInterface.getDevicesForMode();
		while(running){
			try{
				// Needs more than one entry and a non-empty first entry; a one-device list sends
				// nothing.
				if (devices.size()>1&& !devices.get(0).equals("")) { 
					if (AnzeigeMaster.getInstance().getSerialPortClicker() != null && AnzeigeMaster.getInstance().isSerialPortOpenClicker()){ 
						ClickerSerialInterface.sendSerialMessageSimple("s"+devices.get(0)+"xxxxK0#0e", false);
					}
					else if (AnzeigeMaster.getInstance().getSerialPortClicker() != null && !AnzeigeMaster.getInstance().isSerialPortOpenClicker()) { 
						AnzeigeMaster.getInstance().showFadeMessagePopupGeneral("Clicker Error: Port closed or blocked!");
						AnzeigeMaster.getInstance().showFadeMessageClicker("images/disconnect_set_113.jpg");
					}
				}
				try {
					// Sleeps even when nothing was sent; an interruption does not end the loop,
					// only the flag does.
					Thread.sleep(sleepInterval);
				}catch(InterruptedException e2){}	
			}catch(Exception e){
				e.printStackTrace();
			}
		}	
		AnzeigeMaster.getInstance().hideFadeMessagePopupGeneral();
	}
	
	public void stopChecker(){
		running=false;
	}
}
