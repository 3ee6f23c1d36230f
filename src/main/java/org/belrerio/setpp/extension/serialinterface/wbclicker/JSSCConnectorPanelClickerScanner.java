/*
 * Holds only the serial form for the clicker, built with the given controller and stretched to
 * fill the panel by a one-cell grid.
 */
package org.belrerio.setpp.extension.serialinterface.wbclicker;

import java.awt.GridLayout;

import javax.swing.JPanel;

import org.belrerio.setpp.anzeige.AnzeigeController;

public class JSSCConnectorPanelClickerScanner extends JPanel {

	private static final long serialVersionUID = -8405785406269663913L;

	private SerialConnectorFormClickerScanner serialForm;
	private AnzeigeController controller;
	
	
	public JSSCConnectorPanelClickerScanner (AnzeigeController anzeigeController) {
		
		controller = anzeigeController;
		
		// The form is created before initComponents so that the add call receives it.
		serialForm = new SerialConnectorFormClickerScanner(controller);
		
		initComponents();
	}

	public void initComponents () {
		
		this.setLayout(new GridLayout(1,1));
		this.add(serialForm);   				
	}

}
