/*
 * Shows the message in a modal dialog and blocks until it is closed.
 */
package org.belrerio.setpp.anzeige;

import javax.swing.JOptionPane;

public class InfoFenster {
	public InfoFenster (String message){
		JOptionPane.showMessageDialog(null, message);
	}

}
