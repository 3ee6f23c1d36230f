/*
 * Checks how MatchtimeHelper reads the match time property: whole seconds are kept, a fraction is
 * cut off, and an empty, non-numeric or removed value gives 180.
 */
package org.belrerio.setpp.anzeige.matchtime;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.belrerio.setpp.TestMaster;
import org.belrerio.setpp.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MatchtimeHelperTest {

	@BeforeAll
	static void master() throws Exception {
		TestMaster.get();
	}

	@Test
	void readsWholeSecondsAndFallsBackTo180() {
		AnzeigePropertiesHelper.setMatchtime("90");
		assertEquals(90, MatchtimeHelper.getMatchtime());
		AnzeigePropertiesHelper.setMatchtime("90.5");
		// 90.5 gives 90, not 91.
		assertEquals(90, MatchtimeHelper.getMatchtime());
		AnzeigePropertiesHelper.setMatchtime("");
		assertEquals(180, MatchtimeHelper.getMatchtime());
		AnzeigePropertiesHelper.setMatchtime("abc");
		assertEquals(180, MatchtimeHelper.getMatchtime());
		// Removing the key itself, not only emptying it, also falls back to 180.
		org.belrerio.setpp.anzeige.beans.AnzeigeMaster.getInstance().getAnzeigeprops().remove("matchtime");
		assertEquals(180, MatchtimeHelper.getMatchtime());
	}
}
