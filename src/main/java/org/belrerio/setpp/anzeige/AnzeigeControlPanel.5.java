package org.belrerio.setpp.anzeige;

import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setpp.anzeige.ressource.AnzeigeResource;
import org.belrerio.setpp.swing.components.ResizeButtonFont;

public class AnzeigeControlPanel extends JFrame implements ActionListener, ItemListener, IAnzeigeEventListener {
	
	
	private AnzeigeController acontrol;
	
	private JButton bstop = new ResizeButtonFont(AnzeigeResource.getResourceString("general.stop")+"[F2]");
	private JButton bstart = new ResizeButtonFont(AnzeigeResource.getResourceString("general.start")+"[F1]");
	
	private static int HIDE_ADD_DIFF = 50;

	
	private JPanel pclockstartstop;
		

	
	public void showVRAKA(final String message) {
		
		new SwingWorker() {

			@Override
			protected String doInBackground() {
				AnzeigeMaster.getInstance().showAKAVR(acontrol);
				return "";
			}

			@Override
			protected void done() {
				
				// Points are set only once showAKAVR has finished, because done() starts the inner
				// worker. A null message fails here.
				if(!message.equals("")) {
					
					new SwingWorker() {

						@Override
						protected String doInBackground() {
							try {
								// Only "1", "2" and "3" set points. Any other non-empty text does
								// nothing, and exceptions are dropped silently.
								if(message.equals("1")) {
									getPcpaka().setPoints(1);
								}
								if(message.equals("2")) {
									getPcpaka().setPoints(2);
								}
								if(message.equals("3")) {
									getPcpaka().setPoints(3);
								}
							}catch(Exception e) {}
							return "";
						}

						@Override
						protected void done() {
						}
						
					}.execute();
				}
			}
			
		}.execute();
	}
	
	public void showVRAO(final String message) {
		
		new SwingWorker() {

			@Override
			protected String doInBackground() {
				AnzeigeMaster.getInstance().showAOVR(acontrol);
				return "";
			}

			@Override
			protected void done() {
				
				// Same order as showVRAKA: showAOVR finishes first, then points "1" to "3" are
				// applied.
				if(!message.equals("")) {
					
					new SwingWorker() {

						@Override
						protected String doInBackground() {
							try {
								if(message.equals("1")) {
									getPcpao().setPoints(1);
								}
								if(message.equals("2")) {
									getPcpao().setPoints(2);
								}
								if(message.equals("3")) {
									getPcpao().setPoints(3);
								}
							}catch(Exception e) {}
							return "";
						}

						@Override
						protected void done() {
						}
						
					}.execute();
				}
			}
			
		}.execute();

	}
	
	
	
	private void hideControlPanel() {
		Point locpoint =  getLocation();
		// Reversed by expandControlPanel: a height of 800 becomes 450 here and 800 again there. An
		// odd height such as 801 comes back as 800.
		setSize(getWidth(), getHeight()/2 + HIDE_ADD_DIFF);
		setLocation(locpoint);
		
		setExtendedState(JFrame.MAXIMIZED_BOTH);
	}
	
	private void expandControlPanel() {
		Point locpoint =  getLocation();

		setSize(getWidth(), (getHeight()-HIDE_ADD_DIFF)*2);
		setLocation(locpoint);
		
		initLookAndFeel();
	
		setExtendedState(JFrame.MAXIMIZED_BOTH);
	}
	
	
	private void showStartClockButton() {
		// Clearing the panel first keeps exactly one of the start and stop buttons shown.
		pclockstartstop.removeAll();
		pclockstartstop.add(bstart);
		bstart.repaint();
		pclockstartstop.repaint();
	}
	
	private void showStopClockButton() {
		pclockstartstop.removeAll();
		pclockstartstop.add(bstop);
		bstop.repaint();
		pclockstartstop.repaint();
	}
		
	

}
