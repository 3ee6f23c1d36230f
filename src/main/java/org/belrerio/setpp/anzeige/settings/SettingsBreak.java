/*
 * Shows a fixed-size settings window for one stored time difference in milliseconds, read and
 * written through the ppwkfscoremaxtimedifference accessors of AnzeigePropertiesHelper. The
 * constructor builds the controls and fills the field from the stored value before showing the
 * frame. Set stores only positive whole numbers and Reset stores MainConstants.MAX_TIME_DIFF, and
 * each saves the properties at once. Closing the window writes nothing.
 */
package org.belrerio.setpp.anzeige.settings;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.belrerio.setpp.anzeige.constants.MainConstants;
import org.belrerio.setpp.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setpp.anzeige.ressource.AnzeigeResource;
import org.belrerio.setpp.anzeige.utils.FehlerFenster;
import org.belrerio.setpp.anzeige.utils.GrafikDeviceUtils;
import org.belrerio.setpp.anzeige.utils.License;
import org.belrerio.setpp.anzeige.version.Version;

public class SettingsBreak extends JFrame implements ActionListener {
	
	private static final long serialVersionUID = -1003801023381257450L;

	private JPanel mainPanel;
	private JPanel buttonPanel;
	private JButton closeButton;	
	private JTextField timeField;

	/**
	 * Centers a 750 by 300 window on the default screen; on a 1920 by 1080 screen its corner lands
	 * at (585, 390).
	 */
	public SettingsBreak() {
		this.setTitle(Version.getCopyright() + " (" + License.getLicense() + ")");
		
		// get screen size
		Dimension screenSize = GrafikDeviceUtils.getDefaultScreenSize();
		
		// center the window
		setBounds((screenSize.width-750)/2, (screenSize.height-300)/2, 750, 300);
				
		// image for window title and taskbar
		Image img = this.getToolkit().getImage("images/setlogo.png");
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		// Blocks until the icon has loaded or failed, so setIconImage receives a finished image;
		// an interruption is ignored and the icon is set anyway.
		try { mt.waitForAll(); } catch(InterruptedException e) {}
		this.setIconImage(img);

		initComponent();

		// hide and dispose on close
		addWindowListener(new WindowAdapter() {
	        public void windowClosing(WindowEvent event) {
	            setVisible(false);
	            dispose();
	        }
	      });
		
		setVisible(true);
	}

	public void initComponent() {
		mainPanel = new JPanel();
		mainPanel.setLayout(new GridLayout(1,1));
		
		JPanel jptime = new JPanel();
		jptime.setLayout(new GridLayout(1,1));
		jptime.setBorder(new TitledBorder(null, "Time in Milliseconds", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));
		
		timeField = new JTextField(10);
		timeField.setText("");
		JLabel lsecondstext = new JLabel("Time in Milliseconds");
		JButton bsettime = new JButton(AnzeigeResource.getResourceString("general.set"));
		bsettime.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					// Trimming lets " 1500 " parse as 1500, which is stored as "1500"; text such
					// as "abc" or an empty field throws NumberFormatException into the catch
					// below, while 0 or -5 parse but take the else branch.
					long ms = Long.parseLong(timeField.getText().trim());
					if (ms > 0){
						AnzeigePropertiesHelper.setPpwkfscoremaxtimedifference("" +ms);
						AnzeigePropertiesHelper.saveAnzeigeProps();
					}else {
						new FehlerFenster("Input is not valid!");
					}
					
				} catch (Exception e) {
					// Any exception, including one thrown while saving, shows this same message.
					new FehlerFenster("Input is not valid!");
				}
			}
		});
		JButton btimereset = new JButton(AnzeigeResource.getResourceString("general.reset"));
		btimereset.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					// The default is stored and saved before the field is updated, so if either
					// call throws, the field keeps its old text.
					AnzeigePropertiesHelper.setPpwkfscoremaxtimedifference("" +MainConstants.MAX_TIME_DIFF);
					AnzeigePropertiesHelper.saveAnzeigeProps();
					timeField.setText("" +MainConstants.MAX_TIME_DIFF);
				} catch (Exception e) { e.printStackTrace(); }
			}
		});
		
		JPanel penchosentime = new JPanel();
		penchosentime.add(lsecondstext);
		penchosentime.add(timeField);
		penchosentime.add(bsettime);
		penchosentime.add(btimereset);
		jptime.add(penchosentime);
		
		mainPanel.add(jptime);
		// Must run after timeField exists, since it writes into it.
		loadTimeDifference();
		
		buttonPanel = new JPanel();
			closeButton = new JButton(AnzeigeResource.getResourceString("general.close"));
			closeButton.addActionListener(this);
		buttonPanel.add(closeButton);
				
		add(buttonPanel, BorderLayout.SOUTH);
		add(mainPanel);		
	}

	private void loadTimeDifference() {
		// An empty stored value only shows MainConstants.MAX_TIME_DIFF in the field; nothing is
		// stored until Set or Reset is pressed.
		if (!AnzeigePropertiesHelper.getPpwkfscoremaxtimedifference().equals("")) {	
				timeField.setText(AnzeigePropertiesHelper.getPpwkfscoremaxtimedifference());
			}else{
				timeField.setText(""+ MainConstants.MAX_TIME_DIFF);
			}		
		
	}

	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		if (source.equals(closeButton)) { 
        	setVisible(false);
        	dispose();
		}
	
	}

}
