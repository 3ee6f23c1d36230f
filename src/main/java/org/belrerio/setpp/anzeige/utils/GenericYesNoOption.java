/*
 * Shows a warning confirmation dialog titled "Attention" with no parent window and returns
 * JOptionPane's answer constant, such as YES_OPTION, NO_OPTION or CLOSED_OPTION.
 */
package org.belrerio.setpp.anzeige.utils;

import javax.swing.JOptionPane;

public class GenericYesNoOption {
	  public static int option(String question){        
		  return JOptionPane.showConfirmDialog(null, question, "Attention", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
	  }
	  public static int optionWithCancel(String question){        
		  return JOptionPane.showConfirmDialog(null, question, "Attention", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
	  }

}
