/*
 * Builds a small always-on-top control window for one side's protest clock. colormode 1 means AKA
 * and any other value means AO; it picks the title, window position, label color and which clock
 * events fire. The panel registers itself as the clock's timer label, so the clock pushes time
 * text into updateTimerLabel. The stop, positive, negative and obstructed buttons all stop the
 * clock, and the last three also show a result icon and fire the side's event on the clock.
 * Closing the window cancels, stops and closes the clock with the chosen points text.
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

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.components.ProtestComponent;
import org.belrerio.setpp.anzeige.constants.MainConstants;
import org.belrerio.setpp.anzeige.interfaces.ITimer;
import org.belrerio.setpp.anzeige.ressource.AnzeigeResource;
import org.belrerio.setpp.anzeige.utils.GrafikDeviceUtils;
import org.belrerio.setpp.anzeige.utils.License;
import org.belrerio.setpp.anzeige.version.Version;

public class ProtestClockPanel extends JFrame implements ActionListener,ITimer{

	private static final long serialVersionUID = -1003801023381257450L;
	private JPanel mainPanel;
	private ProtestComponent clock;
	private JButton stopButton,posButton,negButton,obstructedButton;
	private JLabel timeLabel;
	private int colormode;
	private JComboBox<String> pointsBox;
	private JLabel iconLabel;

	public ProtestClockPanel(ProtestComponent clock,int colormode){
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
		this.setTitle(colortitle+" VR - "+Version.getCopyright()+" ("+License.getLicense()+")");

		Dimension screenSize = GrafikDeviceUtils.getDefaultScreenSize();
		if(colormode == 1) {
			// Both sides share x and size, and AKA sits 195 pixels higher. On a 1920x1080 screen
			// AKA lands at (560, 280) and AO at (560, 475).
			this.setBounds((screenSize.width-800)/2, (screenSize.height-520)/2,400,200);
		}
		else {
			this.setBounds((screenSize.width-800)/2, (screenSize.height-130)/2,400,200);
		}
		Image img = this.getToolkit().getImage("images/setlogo.png");
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			// Blocks until the icon is loaded so setIconImage gets a complete image. An interrupt
			// just skips the wait.
			mt.waitForAll();
		} catch (InterruptedException e) {
			//ok
		}
		this.setIconImage(img);

		initComponent();
		this.addWindowListener(new WindowAdapter() {
			// Cancels first, then stops the clock, then hands it the current points text through
			// closeWindow.
			public void windowClosing (WindowEvent event) {
				ProtestClockPanel.this.getClock().sendCancel();
				stopClock();
				closeWindow();
			}
		});
		// From here on the clock can call updateTimerLabel on this panel.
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

		posButton = new JButton("");
		posButton.addActionListener(this);
		posButton.setIcon(new ImageIcon("images/tick.png"));

		negButton = new JButton("");
		negButton.addActionListener(this);
		negButton.setIcon(new ImageIcon("images/cancel.png"));
		
		obstructedButton = new JButton("");
		obstructedButton.addActionListener(this);
		obstructedButton.setIcon(new ImageIcon("images/vr_obststructed.png"));


		JLabel ltext = new JLabel("VR "+AnzeigeResource.getResourceString("general.timer"));
		JPanel pbuttons = new JPanel();
		pbuttons.add(ltext);
		pbuttons.add(stopButton);
		pbuttons.add(posButton);
		pbuttons.add(negButton);
		pbuttons.add(obstructedButton);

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

		pointsBox = new JComboBox<String>();
		pointsBox.addItem("");
		pointsBox.addItem("Yuko");
		pointsBox.addItem("Waza-ari");
		pointsBox.addItem("Ippon");

		// Fires for programmatic selections from setPoints as well as user picks, and passes the
		// chosen label to the clock.
		pointsBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				clock.setValueText(pointsBox.getSelectedItem().toString());
			}
		});
		pointsBox.setEnabled(true);
		iconLabel = new JLabel();
		iconLabel.setHorizontalAlignment(SwingConstants.CENTER);
		mainPanel.add(ptime);
		mainPanel.add(pbuttons);
		mainPanel.add(pointsBox);
		mainPanel.add(iconLabel);

		this.add(mainPanel);
	}

	public void stopClock(){
		clock.stopClock();
	}


	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		// Only one source can match. Each result button stops the clock before showing its icon
		// and firing its event.
		if(source.equals(stopButton)){
			stopClock();
		}
		if(source.equals(posButton)){
			stopClock();
			iconLabel.setIcon(new ImageIcon("images/protest-pos32.png"));
			if(colormode == 1) {
				clock.fireAkaPosEvent();
			}
			else {
				clock.fireAoPosEvent();
			}
		}
		if(source.equals(negButton)){
			stopClock();
			iconLabel.setIcon(new ImageIcon("images/protest-neg32.png"));
			if(colormode == 1) {
				clock.fireAkaNegEvent();
			}
			else {
				clock.fireAoNegEvent();
			}
		}
		if(source.equals(obstructedButton)){
			stopClock();
			iconLabel.setIcon(new ImageIcon("images/vr_obststructed.png"));
			if(colormode == 1) {
				clock.fireAkaObstructed();
			}
			else {
				clock.fireAoObstructed();
			}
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
	 * Hands the clock the selected points text, the blank first entry if nothing was chosen,
	 * before hiding and releasing this window.
	 */
	public void closeWindow(){
		clock.closeWindow(pointsBox.getSelectedItem().toString());
		this.setVisible(false);
		this.dispose();
	}

	/**
	 * doClick runs the same actionPerformed path as a user click, so the clock stops and the event
	 * fires.
	 */
	public void firePosButton(){
		this.posButton.doClick();
	}

	public void fireNegButton(){
		this.negButton.doClick();
	}

	public void fireObstructedButton(){
		this.obstructedButton.doClick();
	}
	
	/**
	 * Changes the clock and the frame from getPcc together: font 160 here, 80 in setNormalSize.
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
	 * Index 0 selects the blank entry and sends nothing. Indexes 1 to 3 send 213 to 215 for AKA,
	 * or 216 to 218 for AO. For example, setPoints(2) with colormode 2 selects Waza-ari and sends
	 * 217. An index outside 0 to 3 makes setSelectedIndex throw; the exception is swallowed, so
	 * nothing is sent.
	 */
	public void setPoints(int index){
		try{
			pointsBox.setSelectedIndex(index);
			if(colormode == 1){
				if(pointsBox.getSelectedIndex()==1){						
					AnzeigeMaster.getInstance().getAcp().getAcontrol().notifyListeners(213,"");
				}
				if(pointsBox.getSelectedIndex()==2){						
					AnzeigeMaster.getInstance().getAcp().getAcontrol().notifyListeners(214,"");
				}
				if(pointsBox.getSelectedIndex()==3){						
					AnzeigeMaster.getInstance().getAcp().getAcontrol().notifyListeners(215,"");
				}
			}
			else{
				if(pointsBox.getSelectedIndex()==1){						
					AnzeigeMaster.getInstance().getAcp().getAcontrol().notifyListeners(216,"");
				}
				if(pointsBox.getSelectedIndex()==2){						
					AnzeigeMaster.getInstance().getAcp().getAcontrol().notifyListeners(217,"");
				}
				if(pointsBox.getSelectedIndex()==3){						
					AnzeigeMaster.getInstance().getAcp().getAcontrol().notifyListeners(218,"");
				}
			}
		}
		catch(Exception e){
			//nichts
		}
	}

	/**
	 * Sizes the clock and its getPcc frame alike. Their locations are set separately by
	 * setClockLocation and setClockCloneLocation.
	 */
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
	
	public ProtestComponent getClock(){
		return this.clock;
	}
}
