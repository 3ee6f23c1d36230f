/*
 * Opens a small always-on-top window that controls a SimpleClockComponent, showing its time and
 * offering stop and close. The panel registers as the clock's timer label, so the clock writes
 * into updateTimerLabel. The close button and the window's close box run the same sequence: stop
 * the clock, hide and dispose the clock, then hide and dispose this panel.
 */
package org.belrerio.setpp.anzeige;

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

import org.belrerio.setpp.anzeige.components.SimpleClockComponent;
import org.belrerio.setpp.anzeige.constants.MainConstants;
import org.belrerio.setpp.anzeige.interfaces.ITimer;
import org.belrerio.setpp.anzeige.ressource.AnzeigeResource;
import org.belrerio.setpp.anzeige.utils.GrafikDeviceUtils;
import org.belrerio.setpp.anzeige.utils.License;
import org.belrerio.setpp.anzeige.version.Version;

public class SimpleClockPanel extends JFrame implements ActionListener,ITimer{
	
	private static final long serialVersionUID = -1003801023381257450L;
	private JPanel mainPanel;
	private SimpleClockComponent clock;
	private JButton stopButton,closeButton;
	private JLabel timeLabel;
	
	public SimpleClockPanel(SimpleClockComponent clock){
		super();
		this.clock = clock;
	
		this.setTitle(Version.getCopyright()+" ("+License.getLicense()+")");
		
		Dimension screenSize = GrafikDeviceUtils.getDefaultScreenSize();
		
		// Centers the 300x150 window; on a 1920x1080 screen it lands at (810, 465).
		this.setBounds((screenSize.width-300)/2, (screenSize.height-150)/2,300,150);
		Image img = this.getToolkit().getImage("images/setlogo.png");
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e) {
			//ok
		}
		this.setIconImage(img);
		
		initComponent();
		
		
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing (WindowEvent event) {
				stopClock();
				// The clock is stopped before it is disposed, and this panel goes last.
				closeClock();
				SimpleClockPanel.this.setVisible(false);
		        SimpleClockPanel.this.dispose();
			}
		});
		// From here on the clock can call updateTimerLabel on this panel.
		clock.setTimerlabel(this);
		
		this.setVisible(true);
		this.setAlwaysOnTop(true);
		// Close, not stop, gets the initial focus.
		closeButton.requestFocus();
	}
	
	public void initComponent(){
		
		mainPanel = new JPanel();
		mainPanel.setLayout(new GridLayout(2,1));
		
		stopButton = new JButton(AnzeigeResource.getResourceString("general.stop"));
		stopButton.addActionListener(this);
		
		closeButton = new JButton(AnzeigeResource.getResourceString("general.close"));
		closeButton.addActionListener(this);
		
		
		JLabel ltext = new JLabel(AnzeigeResource.getResourceString("general.timer"));
		JPanel pbuttons = new JPanel();
		pbuttons.add(ltext);
		pbuttons.add(stopButton);
		pbuttons.add(closeButton);
		
		timeLabel = new JLabel("");
		timeLabel.setFont(new Font("Dialog", Font.BOLD, 20));
		// Always the AKA color, since this clock has no side.
		timeLabel.setForeground(MainConstants.AKA_COLOR);
		JPanel ptime = new JPanel();
		ptime.add(timeLabel);
		

		
		mainPanel.add(ptime);
		mainPanel.add(pbuttons);
		
		this.add(mainPanel);
	}
	
	public void stopClock(){
		clock.stopClock();
	}
	
	/**
	 * Only hides and releases the clock; callers stop it first.
	 */
	public void closeClock(){
		clock.setVisible(false);
		clock.dispose();
	}
	
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		if(source.equals(stopButton)){
			stopClock();
		}
		// Same order as the window-close handler: stop, close the clock, then release this panel.
		if(source.equals(closeButton)){
			stopClock();
			closeClock();
			SimpleClockPanel.this.setVisible(false);
	        SimpleClockPanel.this.dispose();
		}
	}
	
	public void updateTimerLabel(String timestring){
		this.timeLabel.setText(timestring);
		this.timeLabel.repaint();
	}

	
	
}
