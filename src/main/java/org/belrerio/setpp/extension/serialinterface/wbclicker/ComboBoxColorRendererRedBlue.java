/*
 * Colors each combo-box row's background red or blue when the value's string is "Red" or "Blue";
 * it never sets any text.
 */
package org.belrerio.setpp.extension.serialinterface.wbclicker;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class ComboBoxColorRendererRedBlue extends JLabel implements ListCellRenderer  {
	
	private static final long serialVersionUID = -4324504499268228157L;

	

	public ComboBoxColorRendererRedBlue () {
		
		setOpaque(true);
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		
		String strval = value.toString();
		
		switch (strval) {
		case "Red" : 
			setBackground(Color.RED);
			break;
		case "Blue" : 
			setBackground(Color.BLUE);
			break;
		case "Color" :
			break;
		// For "Color" and any other value the background is left as it was, and because one label
		// serves every row, that is the color from the last red or blue row painted.
		default :
			break;
		}
		
	    return this;
	}
	

	
	
}
