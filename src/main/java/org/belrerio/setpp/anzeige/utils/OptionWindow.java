/*
 * Shows modal yes/no question dialogs that stay on top and carry a logo icon. Each returns the
 * pressed button as an int, or -1 when no button value comes back or something throws. Each method
 * builds a JOptionPane, wraps it in a dialog, shows it and only then reads the pane's value, which
 * works because the modal setVisible call blocks until the dialog closes.
 */
package org.belrerio.setpp.anzeige.utils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/*
 * 
 * OptionWindow
 * 
 * Yes, No Could be displayed as option in combination with a text.
 * 
 * 
 */
public class OptionWindow {

	/**
	 * Returns JOptionPane.YES_OPTION (0) or NO_OPTION (1), or -1 when the dialog is closed without
	 * a button.
	 */
	public static int optionShow(String text, Component comp) {

		try {
			JOptionPane op = new JOptionPane(text, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);

			JDialog dialog = op.createDialog(comp, "Attention");

			// Logo
			Image img = dialog.getToolkit().getImage("images/setlogo.png");
			MediaTracker mt = new MediaTracker(dialog);
			mt.addImage(img, 0);

			// warten bis Logo geladen ist
			try {
				// Also returns when loading fails, and an interrupt just continues, so the icon
				// may be incomplete.
				mt.waitForAll();
			} catch (InterruptedException e) {
			}
			dialog.setIconImage(img);

			dialog.setAlwaysOnTop(true);
			dialog.setModal(true);
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			// Blocks here until the dialog is closed, so op.getValue() below already holds the
			// choice.
			dialog.setVisible(true);

			Object selectedValue = op.getValue();

			if (selectedValue == null || !(selectedValue instanceof Integer)) {
				return -1;
			}
			return (Integer) selectedValue;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return -1;
	}
	
	public static int optionShowWinnerWintype(String text, Component comp, JComboBox<String> cbwintypesmain) {

		try {
			
			
			JPanel panel=new JPanel();
			panel.setLayout(new BorderLayout());
			panel.add(new JLabel(text),BorderLayout.NORTH);
			
			// A copy goes into the dialog so the caller's combo box stays in its own container.
			JComboBox<String> cbwintypes=copyComboBox(cbwintypesmain);  
			
			panel.add(cbwintypes,BorderLayout.CENTER);
			
			JOptionPane op = new JOptionPane(panel, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);

			JDialog dialog = op.createDialog(comp, "Attention");

			// Logo
			Image img = dialog.getToolkit().getImage("images/setlogo.png");
			MediaTracker mt = new MediaTracker(dialog);
			mt.addImage(img, 0);

			// warten bis Logo geladen ist
			try {
				mt.waitForAll();
			} catch (InterruptedException e) {
			}
			dialog.setIconImage(img);

			dialog.setAlwaysOnTop(true);
			dialog.setModal(true);
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);

			Object selectedValue = op.getValue();

			if (selectedValue == null || !(selectedValue instanceof Integer)) {
				return -1;
			}
			
			try{
				// Runs after Yes and after No alike; any exception is ignored and the button value
				// is still returned.
				cbwintypesmain.setSelectedIndex(cbwintypes.getSelectedIndex());
			}catch(Exception ex){
				
			}
			
			return (Integer) selectedValue;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return -1;
	}

	/**
	 * Copies the items and the current selection of cbwintypesmain.
	 */
	private static JComboBox<String> copyComboBox(JComboBox<String> cbwintypesmain) {
		
		JComboBox<String> cbwintypes=new JComboBox<String>();
		
		for(int i=0;i<cbwintypesmain.getItemCount();i++){
			cbwintypes.addItem(cbwintypesmain.getItemAt(i));	
		}
		// A source with no selection gives index -1, which leaves the copy unselected too.
		cbwintypes.setSelectedIndex(cbwintypesmain.getSelectedIndex());
		
		return cbwintypes;
	}    
	
}
