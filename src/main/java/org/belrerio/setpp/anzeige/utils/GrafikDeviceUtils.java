/*
 * Finds a screen other than the default one and uses it for full-screen frames. Every method asks
 * the local GraphicsEnvironment again for all screen devices, and it treats any device whose ID
 * string differs from the default device's as external; nothing is cached between calls. A frame
 * is moved by copying the chosen device's bounds, maximizing the frame and making it undecorated.
 * Lookups by a saved ID go through hasExternalDevice(String), and the AKA and AO checks combine
 * that lookup with IDs read from AnzeigePropertiesHelper. Most failures are caught and printed, so
 * callers get false, null, an empty list or a default mode instead of an exception.
 */
package org.belrerio.setpp.anzeige.utils;

import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.ArrayList;

import javax.swing.JFrame;

import org.belrerio.setpp.anzeige.constants.MainConstants;
import org.belrerio.setpp.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setpp.anzeige.ressource.AnzeigeResource;

public class GrafikDeviceUtils {
	
	
	/**
	 * Returns true whenever more than one screen exists, without comparing IDs, so any second
	 * device counts. A headless environment or any other failure yields false.
	 */
	public static boolean hasExternalDevice() {
		try {
            GraphicsDevice[] graphicDevices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
            GraphicsDevice defaultGraphicDevice = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
            System.out.println("Default Graphic Device: "+defaultGraphicDevice.getIDstring());
            if (graphicDevices.length > 1) {
                return true;
            }
            else {
            	return false;
            }
		}
		catch (Exception e) {
            return false;
		}
	}
	
	
	/**
	 * Set the given JFrame to the full screen of the external device.
	 * 
	 * @param anzeige
	 */
	public static void setExternalDeviceBounds(JFrame anzeige) {
		
		// Uses the first non-default device in array order and then stops; with a null frame it
		// only logs that choice. With a single screen nothing is moved, and a FehlerFenster is
		// created with the not-found resource text.
		try {
            GraphicsDevice[] graphicDevices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
            GraphicsDevice defaultGraphicDevice = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
            System.out.println("Default Graphic Device: "+defaultGraphicDevice.getIDstring());
            if (graphicDevices.length > 1) {
	            for (int i=0;i<graphicDevices.length;i++) {
	                // Devices are matched by their getIDstring text, not by object identity.
	                if (!graphicDevices[i].getIDstring().equals(defaultGraphicDevice.getIDstring())) {
	                    System.out.println("Use External Graphic Device for Main Panel: "+graphicDevices[i].getIDstring());
		       			if (anzeige != null) {
		       				Rectangle deviceBounds = graphicDevices[i].getDefaultConfiguration().getBounds();
	                        anzeige.setBounds(deviceBounds);
	                        anzeige.setExtendedState(JFrame.MAXIMIZED_BOTH);
	                        // setUndecorated is only allowed on a frame that is not displayable,
	                        // so the frame is hidden and disposed first. A frame that was visible
	                        // is then shown again.
	                        if (anzeige.isVisible()) {
		                        anzeige.setVisible(false);
		                        anzeige.dispose();
		                        anzeige.setUndecorated(true);
		                        anzeige.setVisible(true);
	                        }
	                        else {
		                        // dispose is needed here too, because a frame that was packed or
		                        // shown earlier is still displayable while hidden; the frame stays
		                        // hidden afterwards.
		                        anzeige.setVisible(false);
		                        anzeige.dispose();
		                        anzeige.setUndecorated(true);
	                        }
	                    }
		       			break;
	                }
	            }
            }
            else {
            	System.out.println("Could not find any external graphic devices. Use default graphic device for Main Panel: "+defaultGraphicDevice.getIDstring());
            	new FehlerFenster(AnzeigeResource.getResourceString("external.graphic.device.notfound.error"));
            }	 
        }
        catch (Exception e) {
            System.out.println("Error getting information of external graphic device!");
        }
	}


	/**
	 * Set the given JFrame to the full screen of the external device.
	 * 
	 * @param anzeige
	 */
	public static boolean setExternalDeviceBounds(JFrame anzeige, String deviceid) {
		// Moves the frame only to the non-default device whose ID equals deviceid, and reports
		// whether that device was found. A null or blank ID, a single screen, an ID equal to the
		// default device's, or any exception returns false. A null frame with a matching ID still
		// returns true.
		boolean founddevice = false;
		System.out.println("Check for saved External Graphic Device for Main Panel: "+deviceid);
		if (deviceid != null && !deviceid.trim().equals("")) {
			try {
	            GraphicsDevice[] graphicDevices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
	            GraphicsDevice defaultGraphicDevice = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
	            if (graphicDevices.length > 1) {
		            for (int i=0;i<graphicDevices.length;i++) {
		                if (!graphicDevices[i].getIDstring().equals(defaultGraphicDevice.getIDstring())) {
		                	if (graphicDevices[i].getIDstring().equals(deviceid)) {
			                    System.out.println("Use saved External Graphic Device for Main Panel: "+graphicDevices[i].getIDstring());
				       			if (anzeige != null) {
				       				Rectangle deviceBounds = graphicDevices[i].getDefaultConfiguration().getBounds();
			                        anzeige.setBounds(deviceBounds);
			                        anzeige.setExtendedState(JFrame.MAXIMIZED_BOTH);
			                        if (anzeige.isVisible()) {
				                        anzeige.setVisible(false);
				                        anzeige.dispose();
				                        anzeige.setUndecorated(true);
				                        anzeige.setVisible(true);
			                        }
			                        else {
				                        anzeige.setVisible(false);
				                        anzeige.dispose();
				                        anzeige.setUndecorated(true);
			                        }
			                    }
				       			founddevice = true;
		                		break;
		                	}
		                }
		            }
	            }
	        }
	        catch (Exception e) {
	        	e.printStackTrace();
	            System.out.println("Error getting information of external graphic device!");
	        }
		}
		return founddevice;
	}


	/**
	 * Get right mode for the external device.
	 * 
	 * @return mode
	 */
	public static int getModeForExternalDevice() {
		// Returns the first index j of MainConstants.DISPLAY_WIDTH whose entry is not smaller than
		// the width of the first external device, and returns early when it finds one. For
		// example, with widths {1024, 1280, 1920} a 1280-pixel device gives 1, because 1280 is not
		// greater than 1280, and a 2560-pixel device gives 2. With one screen, or on a
		// HeadlessException, the fixed default 3 stays. Only HeadlessException is caught; other
		// exceptions reach the caller.
		int mode = 3;
		try {
            GraphicsDevice[] graphicDevices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
            GraphicsDevice defaultGraphicDevice = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
            System.out.println("Default Graphic Device: "+defaultGraphicDevice.getIDstring());
            if (graphicDevices.length > 1) {
	            for (int i=0;i<graphicDevices.length;i++) {
	                if (!graphicDevices[i].getIDstring().equals(defaultGraphicDevice.getIDstring())) {
	                    System.out.println("Found External Graphic Device for Main Panel mode calculation: "+graphicDevices[i].getIDstring());
	       				Rectangle deviceBounds = graphicDevices[i].getDefaultConfiguration().getBounds();
	       				for (int j=0;j<MainConstants.DISPLAY_WIDTH.length;j++) {
	       					if (!(deviceBounds.getWidth() > MainConstants.DISPLAY_WIDTH[j])) {
	       						mode = j;
		       					System.out.println("Mode found for Main Panel: "+mode);
		                		return mode;
	       					}
	       				}
	       				// Reached only when the device is wider than every entry, so the last
	       				// index is used.
	       				mode = MainConstants.DISPLAY_WIDTH.length-1;
		                break;
	                }
	            }
            }
            else {
            	System.out.println("Could not find any external graphic devices. Use default mode for Main Panel!");
            }	 
        }
        catch (HeadlessException e) {
            System.out.println("Error getting information of external graphic device for mode calculation!");
        }
        return mode;
	}		


	/**
	 * Returns size of the default screen.
	 * 
	 * @return screen size
	 */
	public static Dimension getDefaultScreenSize(){
		// Gives the size of the default screen as the toolkit reports it, not the size of any
		// external device.
		return Toolkit.getDefaultToolkit().getScreenSize();
	}


	/**
	 * Set the given JFrame to the full screen of the external device.
	 * 
	 * @param anzeige
	 */
	public static void setExternalDeviceBoundsSimple(JFrame anzeige) {
		
		// Unlike setExternalDeviceBounds, this method does not dispose the frame, so it must run
		// before the frame becomes displayable. Otherwise setUndecorated throws, the catch only
		// prints a message, and the bounds and state already set stay in place. With a single
		// screen the frame fills the default device instead, and a null frame on that path ends in
		// the catch.
		try {
            GraphicsDevice[] graphicDevices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
            GraphicsDevice defaultGraphicDevice = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
            System.out.println("SET: Default Graphic Device: "+defaultGraphicDevice.getIDstring());
            if (graphicDevices.length > 1) {
	            for (int i=0;i<graphicDevices.length;i++) {
	                if (!graphicDevices[i].getIDstring().equals(defaultGraphicDevice.getIDstring())) {
	                    System.out.println("SET: Use External Graphic Device for Main Panel: "+graphicDevices[i].getIDstring());
		       			if (anzeige != null) {
		       				Rectangle deviceBounds = graphicDevices[i].getDefaultConfiguration().getBounds();
	                        anzeige.setBounds(deviceBounds);
	                        anzeige.setExtendedState(JFrame.MAXIMIZED_BOTH);
	                        anzeige.setUndecorated(true);
	                    }
		       			break;
	                }
	            }
            }
            else {
	       		Rectangle deviceBounds = defaultGraphicDevice.getDefaultConfiguration().getBounds();
                anzeige.setBounds(deviceBounds);
                anzeige.setExtendedState(JFrame.MAXIMIZED_BOTH);
                anzeige.setUndecorated(true);
            }	 
        }
        catch (Exception e) {
            System.out.println("SET: Error getting information of external graphic device!");
        }
	}


	/**
	 * Get bounds for external device.
	 * 
	 */
	public static Rectangle getExternalDeviceBoundsSimple() {
		// Returns the bounds of the first non-default device, or the default device's bounds when
		// there is only one screen. The result is null only if the lookup throws or no device ID
		// differs from the default.
		Rectangle deviceBounds = null;
		try {
            GraphicsDevice[] graphicDevices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
            GraphicsDevice defaultGraphicDevice = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
            System.out.println("SET: Default Graphic Device: "+defaultGraphicDevice.getIDstring());
            if (graphicDevices.length > 1) {
	            for (int i=0;i<graphicDevices.length;i++) {
	                if (!graphicDevices[i].getIDstring().equals(defaultGraphicDevice.getIDstring())) {
	                    System.out.println("SET: Use External Graphic Device for Main Panel: "+graphicDevices[i].getIDstring());
	       				deviceBounds = graphicDevices[i].getDefaultConfiguration().getBounds();
	       				break;
	                }
	            }
            }
            else {
	       		deviceBounds = defaultGraphicDevice.getDefaultConfiguration().getBounds();
            }	 
        }
        catch (Exception e) {
            System.out.println("SET: Error getting information of external graphic device!");
        }
        return deviceBounds;
	}


	/**
	 * Get list with external graphic device ids.
	 * 
	 * 
	 */
	public static ArrayList<String> getExternalDevices() {
		// Collects the IDs of all non-default devices in array order. The list is empty with one
		// screen or on error, and is never null.
		ArrayList<String> devices = new ArrayList<String>();
		try {
            GraphicsDevice[] graphicDevices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
            GraphicsDevice defaultGraphicDevice = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
            System.out.println("Default Graphic Device: "+defaultGraphicDevice.getIDstring());
            if (graphicDevices.length > 1) {
	            for (int i=0;i<graphicDevices.length;i++) {
	                if (!graphicDevices[i].getIDstring().equals(defaultGraphicDevice.getIDstring())) {
	                	devices.add(graphicDevices[i].getIDstring());
	                }
	            }
            }
        }
        catch (Exception e) {
            System.out.println("Error getting information of external graphic device!");
        }
        return devices;
	}


	/**
	 * Checks whether the external device with the given id is available.
	 * 
	 */
	public static boolean hasExternalDevice(String deviceid) {
		// True only when deviceid names a device other than the default one. The default device's
		// own ID, a null or blank ID, a single screen or an exception all give false.
		boolean founddevice = false;
		if (deviceid != null && !deviceid.trim().equals("")) {
			try {
	            GraphicsDevice[] graphicDevices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
	            GraphicsDevice defaultGraphicDevice = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
	            if (graphicDevices.length > 1) {
		            for (int i=0;i<graphicDevices.length;i++) {
		                if (!graphicDevices[i].getIDstring().equals(defaultGraphicDevice.getIDstring())) {
		                	if (graphicDevices[i].getIDstring().equals(deviceid)) {
		                		return true;
		                	}
		                }
		            }
	            }
	        }
	        catch (Exception e) {
	        	return founddevice;
	        }
		}
		return founddevice;
	}


	/**
	 * Prüft, ob für AKA ein eigenes, dem wettkampf bildschirm unterschiedliches graphics device zur verfügung steht
	 * 
	 * @return
	 */
	public static boolean hasAkaUniqueGraphicDevice() {
		// All three configured IDs must be non-empty and currently attached as non-default
		// devices, and the AKA ID must differ from both others by exact string comparison. Main
		// and AO may still share one device.
		String gd_main = AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel();
		String gd_aka = AnzeigePropertiesHelper.getSetppExtgraphicdeviceAKA();	
		String gd_ao = AnzeigePropertiesHelper.getSetppExtgraphicdeviceAO();	
		// These empty checks do not trim; a whitespace-only ID passes them but then fails
		// hasExternalDevice, which trims.
		if (gd_main != null && !gd_main.equals("")) {
			if (gd_aka != null && !gd_aka.equals("")) {
				if (gd_ao != null && !gd_ao.equals("")) {
					if (GrafikDeviceUtils.hasExternalDevice(gd_main)) {
						if (GrafikDeviceUtils.hasExternalDevice(gd_aka)) {
							if (GrafikDeviceUtils.hasExternalDevice(gd_ao)) {
								if (!gd_aka.equals(gd_main) && !gd_aka.equals(gd_ao)) {
									return true;
								}
							}
						}
					}
				}
			}
		}
		return false;
	}


	/**
	 * Prüft, ob für AO ein eigenes, dem wettkampf bildschirm unterschiedliches graphics device zur verfügung steht
	 * 
	 * @return
	 */
	public static boolean hasAoUniqueGraphicDevice() {
		// Same check as for AKA, but here AO is the device that must differ from main and AKA,
		// while main and AKA may share a device.
		String gd_main = AnzeigePropertiesHelper.getSetppExtgraphicdeviceMainpointpanel();
		String gd_aka = AnzeigePropertiesHelper.getSetppExtgraphicdeviceAKA();	
		String gd_ao = AnzeigePropertiesHelper.getSetppExtgraphicdeviceAO();	
		if (gd_main != null && !gd_main.equals("")) {
			if (gd_aka != null && !gd_aka.equals("")) {
				if (gd_ao != null && !gd_ao.equals("")) {
					if (GrafikDeviceUtils.hasExternalDevice(gd_main)) {
						if (GrafikDeviceUtils.hasExternalDevice(gd_aka)) {
							if (GrafikDeviceUtils.hasExternalDevice(gd_ao)) {
								if (!gd_ao.equals(gd_main) && !gd_ao.equals(gd_aka)) {
									return true;
								}
							}
						}
					}
				}
			}
		}
		return false;
	}
	
}
