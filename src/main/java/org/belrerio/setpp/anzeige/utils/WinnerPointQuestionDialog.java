/*
 * Asks the user to choose winner point mode 1 or 2 from a list preselected with the stored option.
 * A non-empty choice is saved to the display properties and returned as an int; cancelling returns
 * 0.
 */
package org.belrerio.setpp.anzeige.utils;

import javax.swing.JOptionPane;

import org.belrerio.setpp.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setpp.anzeige.ressource.AnzeigeResource;

public class WinnerPointQuestionDialog {

	public static int showWinnerPointQuestionDialog() {

		String s = (String)JOptionPane.showInputDialog(null,
														AnzeigeResource.getResourceString("winner.points.question.text")+":\n\n"+ 
														AnzeigeResource.getResourceString("winner.points.rounds.won")+ "\n" +
														AnzeigeResource.getResourceString("winner.points.total.points")+ "\n",
														AnzeigeResource.getResourceString("winner.points.question"),
														JOptionPane.QUESTION_MESSAGE,
														null,
														new Object[] {"1","2"},
														AnzeigePropertiesHelper.getWinnerpointoption()
		 
		);

		if ((s != null) && (s.length() > 0)) {
			//Merken der Wahl
			AnzeigePropertiesHelper.setWinnerpointoption(s);	
			AnzeigePropertiesHelper.saveAnzeigeProps();
			
			// Parsing cannot fail here, since "1" and "2" are the only selectable values.
			return Integer.parseInt(s);
		}
		return 0;
	}
}
