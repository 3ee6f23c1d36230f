package org.belrerio.setpp.anzeige.matchtime;

import java.math.BigDecimal;

import org.belrerio.setpp.anzeige.properties.helper.AnzeigePropertiesHelper;

public class MatchtimeHelper {

	public static final int DEFAULT_MATCHTIME = 180;

	/**
	 * The match time in whole seconds from the property matchtime ("90.5" gives 90). Where it is
	 * unset or not a number, the default of 180 seconds.
	 */
	public static int getMatchtime() {
		try {
			return new BigDecimal(AnzeigePropertiesHelper.getMatchtime().trim()).intValue();
		} catch (Exception e) {
			return DEFAULT_MATCHTIME;
		}
	}
}
