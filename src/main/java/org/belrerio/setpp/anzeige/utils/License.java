/*
 * Builds the license text shown to the user from AnzeigeMaster. The installed license is
 * preferred, and the temporary license is used only when none is installed. When the instance
 * isn't embedded, NO_LICENSE is replaced by a free-license text.
 */
package org.belrerio.setpp.anzeige.utils;

import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;

public class License {

    public static String NO_LICENSE = "NO VALID LICENSE!";

    public static String getLicense() {
        String license = NO_LICENSE;
        try {
        	if (AnzeigeMaster.getInstance().getLicenseContent() != null) {
        		try {
	            	// Keeps the holder text after the first '='. A holder such as CN=Club gives
	            	// Club; a holder without '=' is kept whole, because indexOf returns -1 and the
	            	// substring starts at 0.
	            	license = AnzeigeMaster.getInstance().getLicenseContent().getHolder().toString().substring(AnzeigeMaster.getInstance().getLicenseContent().getHolder().toString().indexOf("=")+1);
	            	if (AnzeigeMaster.getInstance().getLicenseContent().getNotAfter() != null) {
	            		license = license+" (expire "+DateUtils.getDateFormatedShortLicense(AnzeigeMaster.getInstance().getLicenseContent().getNotAfter())+")";
	            	}
        		} catch (Exception e) {
	            	// If shortening the text or formatting the date throws, the full holder text
	            	// is used instead, without the expiry part.
	            	license = AnzeigeMaster.getInstance().getLicenseContent().getHolder().toString();
        		}
	        }
        	else if (AnzeigeMaster.getInstance().getTemplicensecontent() != null) {
        		try {
	            	license = AnzeigeMaster.getInstance().getTemplicensecontent().getHolder().toString().substring(AnzeigeMaster.getInstance().getTemplicensecontent().getHolder().toString().indexOf("=")+1);
	            	if (AnzeigeMaster.getInstance().getTemplicensecontent().getNotAfter() != null) {
	            		license = license+" (expire "+DateUtils.getDateFormatedShortLicense(AnzeigeMaster.getInstance().getTemplicensecontent().getNotAfter())+")";
	            	}
        		} catch (Exception e) {
	            	license = AnzeigeMaster.getInstance().getTemplicensecontent().getHolder().toString();
        		}
	        }
        } catch (Exception e) { }
        // The check compares text, so only a result still equal to NO_LICENSE is replaced; any
        // exception in the lookups above leaves that value.
        if (!AnzeigeMaster.getInstance().isIsembedded() && license.equals(NO_LICENSE)) {
        	license = "SET POINT PANEL WKF FREE LICENSE";
        }
        return license;
    }
    
}
