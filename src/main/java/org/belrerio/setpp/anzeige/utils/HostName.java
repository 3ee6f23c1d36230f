/*
 * Looks up the local host's name and address through InetAddress, and returns an empty string
 * instead of throwing when the local host can't be resolved.
 */
package org.belrerio.setpp.anzeige.utils;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Class for reading the hostname.
 * 
 *
 */
public class HostName {
	
	
	public HostName() {}
	
	
	public static String getHostname() {
		String host = "";
		try {
			host = InetAddress.getLocalHost().getHostName();
			// An empty host name falls back to the textual IP address.
			if (host.equals("")) {
				host = InetAddress.getLocalHost().getHostAddress();
			}
		}
		catch(UnknownHostException e) {
			host = ""; 
		}
		return host;
	}
	
	public static String getIP() {
		String host = "";
		try {
			host = InetAddress.getLocalHost().getHostAddress();
		}
		catch(UnknownHostException e) {
			host = ""; 
		}
		return host;
	}
	
	
}
