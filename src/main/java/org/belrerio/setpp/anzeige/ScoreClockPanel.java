/*
 * Builds an always-on-top control window for one side's score clock. colormode 1 means AKA and any
 * other value means AO; it decides the title, position, label color and which flags are hidden on
 * close. The panel registers as the clock's timer label. The stop button and the window close both
 * stop the clock, and the value box passes the chosen score or vote label to the clock. It also
 * holds a refs list and a refcount for callers, which nothing here reads.
 */
package org.belrerio.setpp.anzeige;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.components.ScoreComponent;
import org.belrerio.setpp.anzeige.constants.MainConstants;
import org.belrerio.setpp.anzeige.interfaces.ITimer;
import org.belrerio.setpp.anzeige.ressource.AnzeigeResource;
import org.belrerio.setpp.anzeige.utils.GrafikDeviceUtils;
import org.belrerio.setpp.anzeige.utils.License;
import org.belrerio.setpp.anzeige.version.Version;

public class ScoreClockPanel extends JFrame implements ActionListener,ITimer{

	private static final long serialVersionUID = -1003801023381257450L;
	private JPanel mainPanel;
	private ScoreComponent clock;
	private JButton stopButton;
	private JLabel timeLabel;
	private int colormode;
	private JComboBox<String> valueBox;
	private JLabel infoLabel;
	private ArrayList<Integer> refs;
	
	private int refcount = 0;

	public ScoreClockPanel(ScoreComponent clock,int colormode){
		super();
		this.clock = clock;
		this.colormode = colormode; 
		String colortitle = "";
		if(colormode == 1) {
			colortitle = "AKA";
		}
		else {
			colortitle = "AO";
		}
		this.setTitle(colortitle+" SCORE - "+Version.getCopyright()+" ("+License.getLicense()+")");

		Dimension screenSize = GrafikDeviceUtils.getDefaultScreenSize();
		if(colormode == 1) {
			// The window starts at the horizontal center of the screen, and AKA sits 195 pixels
			// above AO. On a 1920x1080 screen AKA is at (960, 280) and AO at (960, 475).
			this.setBounds(screenSize.width/2, (screenSize.height-520)/2,300,200);
		}
		else {
			this.setBounds(screenSize.width/2, (screenSize.height-130)/2,300,200);
		}
		Image img = this.getToolkit().getImage("images/setlogo.png");
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			// Waits for the icon to finish loading; an interrupt just skips the wait.
			mt.waitForAll();
		} catch (InterruptedException e) {
			//ok
		}
		this.setIconImage(img);

		initComponent();
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing (WindowEvent event) {
				// Stops the clock before its window and this side's flags go away.
				stopClock();
				closeWindow();
			}
		});
		// From here on the clock can push time strings into updateTimerLabel.
		clock.setTimerlabel(this);

		this.setVisible(true);
		this.setAlwaysOnTop(true);
		stopButton.requestFocus();

	}

	public void initComponent(){
		
		mainPanel = new JPanel();
		mainPanel.setLayout(new GridLayout(4,1));

		stopButton = new JButton(AnzeigeResource.getResourceString("general.stop"));
		stopButton.addActionListener(this);


		JLabel ltext = new JLabel(AnzeigeResource.getResourceString("general.timer"));
		JPanel pbuttons = new JPanel();
		pbuttons.add(ltext);
		pbuttons.add(stopButton);

		// The stop button stops the clock; closing the window stops it too.
		stopButton.setEnabled(true);



		timeLabel = new JLabel("");
		timeLabel.setFont(new Font("Dialog", Font.BOLD, 20));
		if(colormode == 1) {
			timeLabel.setForeground(MainConstants.AKA_COLOR);
		}
		else {
			timeLabel.setForeground(MainConstants.AO_COLOR);
		}
		JPanel ptime = new JPanel();
		ptime.add(timeLabel);

		// Index order is what getValueIndex reports: 0 is empty, 1 to 3 are scores, and "VOTES
		// n" is index n+4, so "VOTES 2" is index 6.
		valueBox = new JComboBox<String>();
		valueBox.addItem("");
		valueBox.addItem("Yuko");
		valueBox.addItem("Waza-ari");
		valueBox.addItem("Ippon");
		valueBox.addItem("VOTES 0");
		valueBox.addItem("VOTES 1");
		valueBox.addItem("VOTES 2");
		valueBox.addItem("VOTES 3");
		valueBox.addItem("VOTES 4");
		
		// Item events come in pairs, deselect then select, so the clock may receive the current
		// text twice per change.
		valueBox.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent event) { 
				clock.setValueText(valueBox.getSelectedItem().toString());
			}
		});
		infoLabel = new JLabel();
		infoLabel.setHorizontalAlignment(SwingConstants.CENTER);
		infoLabel.setVerticalAlignment(SwingConstants.CENTER);
		mainPanel.add(ptime);
		mainPanel.add(pbuttons);
		mainPanel.add(valueBox);
		mainPanel.add(infoLabel);

		this.add(mainPanel);
	}

	public void stopClock(){
		clock.stopClock();
	}


	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		if(source.equals(stopButton)){
			stopClock();
		}
	}

	public void updateTimerLabel(String timestring){
		this.timeLabel.setText(timestring);
		this.timeLabel.repaint();
	}

	public int getColormode() {
		return colormode;
	}

	public void setColormode(int colormode) {
		this.colormode = colormode;
	}
	
	/**
	 * Closes the clock first, then hides the flags of this panel's side, then releases the window.
	 */
	public void closeWindow(){
		clock.closeWindow();
		//Flaggen verschwinden lassen
		if(colormode == 1){
			AnzeigeMaster.getInstance().hideAKAFLAGS();
		}
		else{
			AnzeigeMaster.getInstance().hideAOFLAGS();
		}
		this.setVisible(false);
		this.dispose();
	}
	
	/**
	 * Maximizes the clock and its getPcc frame together with font 160; setNormalSize restores both
	 * with font 80.
	 */
	public void setFullScreen(){
		clock.changeFontsize(160);
		clock.setExtendedState(JFrame.MAXIMIZED_BOTH);
		clock.getPcc().setExtendedState(JFrame.MAXIMIZED_BOTH);
	}

	public void setNormalSize(){
		clock.changeFontsize(80);
		clock.setExtendedState(JFrame.NORMAL);
		clock.getPcc().setExtendedState(JFrame.NORMAL);
	}

	/**
	 * A string not in the box leaves the selection unchanged. The clock still gets setitem
	 * directly, so it can show text the box does not list.
	 */
	public void setScoreType(String setitem){
		try{
			valueBox.setSelectedItem(setitem);
		}
		catch(Exception e){
			//nichts
		}
		clock.setValueText(setitem);
	}
	
	public void addAdditionalText(String addtext){
		clock.addAdditionalText(addtext);
	}
	
	public void setClockSize(int w,int h){
		clock.setSize(w, h);
		clock.getPcc().setSize(w, h);
	}
	
	public void setClockLocation(int x,int y){
		clock.setLocation(x, y);
	}
	
	public void setClockCloneLocation(int x,int y){
		clock.getPcc().setLocation(x, y);
	}
	
	public void setPenalties(int penalty,int penalty2){
		clock.setPenalties(penalty,penalty2);
	}

	/**
	 * Stored for callers only; null until setRefs is called.
	 */
	public ArrayList<Integer> getRefs() {
		return refs;
	}

	public void setRefs(ArrayList<Integer> refs) {
		this.refs = refs;
	}
	
	public ScoreComponent getClock(){
		return this.clock;
	}

	public int getRefcount() {
		return refcount;
	}

	public void setRefcount(int refcount) {
		this.refcount = refcount;
	}

	/**
	 * Gives the selected item's position in the order built in initComponent, for example 3 for
	 * Ippon.
	 */
	public int getValueIndex(){
		return this.valueBox.getSelectedIndex();
	}
}
