/*
 * Draws each combo-box entry as a two-cell HTML table whose cell colors are picked from the
 * entry's string value, so a code such as "5" appears as a red cell beside a blue one. Only the
 * listed codes get a table; any other value renders with no text. A single label is configured and
 * returned for every row, so each call overwrites the text left by the previous one.
 */
package org.belrerio.setpp.extension.serialinterface.wbclicker;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Extends JLabel so the renderer can return itself as the painted component instead of building a
 * new one per row.
 */
public class ComboBoxColorRenderer extends JLabel implements ListCellRenderer  {
	
	private static final long serialVersionUID = -4324504499268228157L;

	

	public ComboBoxColorRenderer () {
		
		// JLabel is not opaque by default; turning it on makes the label fill its background when
		// painted.
		setOpaque(true);
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		
		// The value must not be null, since toString is called on it; the isSelected and
		// cellHasFocus flags are not read, so selected rows look the same as the others.
		String strval = value.toString();
		String htmlcolor="";
		
		// Keys are matched as strings, so an Integer 5 and the String "5" both reach the same case
		// through toString.
		switch (strval) {
		case "0" : 
			htmlcolor = "<html><table><tr><td width=50px bgcolor=\"white\"></td><td width=50px bgcolor=\"white\"></td></tr></table></html>";
			break;
		case "1" : 
			htmlcolor = "<html><table><tr><td width=50px bgcolor=\"red\"></td><td width=50px bgcolor=\"red\"></td></tr></table></html>";
			break;
		case "2" : 
			htmlcolor = "<html><table><tr><td width=50px bgcolor=\"blue\"></td><td width=50px bgcolor=\"blue\"></td></tr></table></html>";
			break;
		case "3" : 
			htmlcolor = "<html><table><tr><td width=50px bgcolor=\"green\"></td><td width=50px bgcolor=\"green\"></td></tr></table></html>";
			break;
		case "4" : 
			htmlcolor = "<html><table><tr><td width=50px bgcolor=\"yellow\"></td><td width=50px bgcolor=\"yellow\"></td></tr></table></html>";
			break;
		case "5" : 
			// Two-color codes list the left cell first: "5" is red then blue, while "7" swaps them
			// to blue then red.
			htmlcolor = "<html><table><tr><td width=50px bgcolor=\"red\"></td><td width=50px bgcolor=\"blue\"></td></tr></table></html>";
			break;
		case "7" : 
			htmlcolor = "<html><table><tr><td width=50px bgcolor=\"blue\"></td><td width=50px bgcolor=\"red\"></td></tr></table></html>";
			break;
		case "9" : 
			htmlcolor = "<html><table><tr><td width=50px bgcolor=\"white\"></td><td width=50px bgcolor=\"yellow\"></td></tr></table></html>";
			break;
		
		case "11" :
			htmlcolor = "<html><table><tr><td width=50px bgcolor=\"yellow\"></td><td width=50px bgcolor=\"white\"></td></tr></table></html>";
			break;
		case "13" :
			htmlcolor = "<html><table><tr><td width=50px bgcolor=\"blue\"></td><td width=50px bgcolor=\"white\"></td></tr></table></html>";
			break;
		case "15" :
			htmlcolor = "<html><table><tr><td width=50px bgcolor=\"white\"></td><td width=50px bgcolor=\"blue\"></td></tr></table></html>";
			break;
		case "17" :
			htmlcolor = "<html><table><tr><td width=50px bgcolor=\"red\"></td><td width=50px bgcolor=\"white\"></td></tr></table></html>";
			break;
		case "19" :
			htmlcolor = "<html><table><tr><td width=50px bgcolor=\"white\"></td><td width=50px bgcolor=\"red\"></td></tr></table></html>";
			break;
		case "21" :
			htmlcolor = "<html><table><tr><td width=50px bgcolor=\"red\"></td><td width=50px bgcolor=\"green\"></td></tr></table></html>";
			break;
		case "23" :
			htmlcolor = "<html><table><tr><td width=50px bgcolor=\"green\"></td><td width=50px bgcolor=\"red\"></td></tr></table></html>";
			break;
		case "25" :
			htmlcolor = "<html><table><tr><td width=50px bgcolor=\"green\"></td><td width=50px bgcolor=\"white\"></td></tr></table></html>";
			break;
		case "27" :
			htmlcolor = "<html><table><tr><td width=50px bgcolor=\"white\"></td><td width=50px bgcolor=\"green\"></td></tr></table></html>";
			break;
		case "29" :
			htmlcolor = "<html><table><tr><td width=50px bgcolor=\"blue\"></td><td width=50px bgcolor=\"yellow\"></td></tr></table></html>";
			break;
		case "31" :
			htmlcolor = "<html><table><tr><td width=50px bgcolor=\"yellow\"></td><td width=50px bgcolor=\"blue\"></td></tr></table></html>";
			break;

		// Codes without a case, such as "6" or "33", fall through with htmlcolor still empty.
		default :
			break;
		}
        
		setText(htmlcolor);
		
	    return this;
	}
	

	
	
}
