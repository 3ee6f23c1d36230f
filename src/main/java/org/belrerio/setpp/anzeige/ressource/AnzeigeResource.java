package org.belrerio.setpp.anzeige.ressource;

import java.util.ResourceBundle;

import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;

public class AnzeigeResource {

	/**
	 * Looks up a text in the current language bundle, falls back to the English bundle
	 * and finally to the key itself.
	 * @param key
	 * @return
	 */
	public static String getResourceString(String key) {
		// Starting with the key means a key missing from both bundles comes back unchanged.
		String retstring = key;
		
		try {
			// Any exception here, including a missing current bundle, falls through to the English
			// bundle.
			retstring = AnzeigeMaster.getInstance().getResourceBundle().getString(key);
			return retstring;
		} catch (Exception e) {
		}		
		try {
			retstring = ResourceBundle.getBundle("languages.english_pp").getString(key);
			return retstring;
		} catch (Exception e) {
		}		
		return retstring;
	}
}
