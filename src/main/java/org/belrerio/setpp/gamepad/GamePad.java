/*
 * Turns a game controller into a referee clicker that binds buttons to scoring slots and turns
 * presses into red or blue votes. An instance with no master runs a polling thread from startPoll.
 * Each poll reports status changes, copies the status to any sub gamepads, then drains the
 * controller's event queue. Each event is handled locally and also passed to every sub gamepad
 * through processEventSimple. A button press either binds the button to one of six slots, while
 * the controls window is open, or becomes a test, regular or hantei vote, depending on the shared
 * AnzeigeMaster state. Results go out through notifyListeners with numeric codes, and update
 * reacts to incoming codes 156, 159 and 160.
 */
package org.belrerio.setpp.gamepad;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.SwingUtilities;

import net.java.games.input.Component;
import net.java.games.input.Controller;
import net.java.games.input.Event;
import net.java.games.input.EventQueue;
import net.java.games.input.Rumbler;

import org.belrerio.setpp.anzeige.AnzeigeController;
import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.beans.ScoringObject;
import org.belrerio.setpp.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setpp.anzeige.utils.DateUtils;
import org.belrerio.setpp.gamepad.component.GamePadPanel;

/**
 * Registers itself as a listener in its constructor, so update can receive events before startPoll
 * is ever called.
 */
public class GamePad implements IAnzeigeEventListener
{
	private Controller controller;
	/**
	 * Volatile because the polling thread reads it while other threads set it through
	 * setKeeprunning; once it is false, the next poll returns false and the polling thread ends.
	 */
	private volatile boolean keepRunning = true;
	/**
	 * Selects the status that poll reports: 0 gives STATUS_NO_REFEREE, 1 to 10 give STATUS_REFEREE
	 * and 11 gives STATUS_REFEREE_11. Any other value changes no status. Scoring also needs a
	 * value above 0.
	 */
	private int referee = 0;
	
	/**
	 * These values form the last part of the key sent with event 155 (built by buildStatusKey), so
	 * listeners rely on the numbers as well as the names.
	 */
	public static final int STATUS_INIT = 1;
	public static final int STATUS_NO_REFEREE = 2;
	public static final int STATUS_REFEREE = 3;
	public static final int STATUS_DISCONNECTED = 4;
	public static final int STATUS_REFEREE_11 = 5;
	
	private AnzeigeController anzeigeController;
	/**
	 * Set from the constructor's mode argument; it picks the listener list in anzeigeController
	 * that registerPanel adds to and unregisterPanel removes from.
	 */
	private int listenerSlot;
	/**
	 * Six button slots, three per side. In regular mode, slots 1, 2 and 3 vote with values 1, 2
	 * and 3. Binding messages refer to red 1 to 3 as columns 2 to 4, and blue 1 to 3 as columns 5
	 * to 7.
	 */
	private Component redScoreComp;
	private Component blueScoreComp;
	
	private Component redScoreComp2;
	private Component blueScoreComp2;
	private Component redScoreComp3;
	private Component blueScoreComp3;
	
	private int status;
	
	/**
	 * Compared with the first number of 156 and 159 messages to decide whether a message targets
	 * this pad, and placed first in every key from buildKeyPrefix.
	 */
	private int index = 0;
	/**
	 * Both windows are created lazily on the Swing event thread and then reused. While the
	 * controls window is visible, presses bind buttons instead of voting.
	 */
	private GamePadControls controlsWindow;
	private DeviceTestWindow testWindow;
	/**
	 * Filled by the constructor of each pad that names this one as its master; poll then copies
	 * this pad's status into those pads and forwards every event to them.
	 */
	private ArrayList<GamePad> subGamepads = new ArrayList<GamePad>();
	/**
	 * Null marks a pad that polls its own controller; a pad with a master only receives events
	 * forwarded by that master.
	 */
	private GamePad master;
	
	private Rumbler[] rumblers;
	
	/**
	 * -1 means no usable rumbler. Otherwise it holds the index of the last rumbler the controller
	 * reported.
	 */
	private int rumblerIndex = -1;
	private boolean rumblerOn = false;
	
	/**
	 * Order matters: the pad joins its master's list before rumbler detection and listener
	 * registration, so the master can forward events to it as soon as the constructor ends.
	 */
	public GamePad(Controller controller, AnzeigeController acontrol, int mode, int index, GamePad gpmaster)
	{
		this.controller = controller;
		this.anzeigeController = acontrol;
		this.listenerSlot = mode;
		this.status = STATUS_INIT;
		this.index = index;
		this.master = gpmaster;
		if(gpmaster != null) gpmaster.getSubgamepads().add(this);
		detectRumblers(controller);
		
		registerPanel();
	}

	/**
	 * Returns true to keep the polling loop in startPoll going. It returns false when keepRunning
	 * is false or the controller stops answering, and unregisters the listener before doing so.
	 */
	public boolean poll() 
	{
		// controller.poll() is evaluated first, so the device is polled even after keepRunning
		// turns false; the else branch then polls a second time to tell a stop request from a
		// disconnect.
		if(controller.poll() && keepRunning)
		{
			//fire status (normal) event if referee is 1-10 and current status is not 3
			if(referee > 0 && referee < 11 && status != STATUS_REFEREE)
			{
				// Each status event fires only when the status actually changes, so listeners get
				// one message per change rather than one every 10 ms. Example: index 0, referee 3
				// gives key 0_3_3.
				status = STATUS_REFEREE;
				anzeigeController.notifyListeners(155, buildStatusKey());
			}
			
			//fire status (noreferee) event if referee is 0 and current status is not 2
			if(referee == 0 && status != STATUS_NO_REFEREE)
			{
				status = STATUS_NO_REFEREE;
				anzeigeController.notifyListeners(155, buildStatusKey());
			}
			
			//fire status (referee 11) event if referee is 11 and current status is not 5
			if(referee == 11 && status != STATUS_REFEREE_11)
			{
				status = STATUS_REFEREE_11;
				anzeigeController.notifyListeners(155, buildStatusKey());
			}
			
			// Runs on every successful poll, so sub gamepads mirror this pad's status even though
			// they never poll their own controllers.
			if(subGamepads.size() > 0)
			{
				for (int i = 0; i < subGamepads.size(); i++) 
				{
					subGamepads.get(i).setStatus(status);	
				}
			}
			EventQueue eventQueue = controller.getEventQueue();
			// One Event object is refilled by each getNextEvent call, so it must not be kept after
			// the loop moves on.
			Event event=new Event();
			while (eventQueue.getNextEvent(event)) 
			{
				// The test window is shown every event, including analog movement and button
				// releases, before any filtering.
				if(testWindow != null && testWindow.isVisible()) testWindow.showEvent(event);
				
				// Only digital components count; poll data 0.0 marks a release, so each press acts
				// once on its way down.
				if(!event.getComponent().isAnalog())
				{
					boolean isItPressed = true;
					if(event.getComponent().getPollData()==0.0f) isItPressed = false;
					if(isItPressed)
					{
						//Button press handling when command selector window is open
						if(controlsWindow != null && controlsWindow.isVisible())
						{
							if(controlsWindow.getRedblue() == 1)
							{
								checkIfCommandAlreadyUsed(redScoreComp, event);
								
								controlsWindow.setAction(event.getComponent().getName());
								redScoreComp = event.getComponent();
								anzeigeController.notifyListeners(157, buildKeyPrefix() + "2_" + redScoreComp.getName().replace("_", " "));
								controlsWindow.close();
								anzeigeController.notifyListeners(158, "");
							}
							if(controlsWindow.getRedblue() == 2)
							{
								checkIfCommandAlreadyUsed(redScoreComp2, event);
								
								controlsWindow.setAction(event.getComponent().getName());
								redScoreComp2 = event.getComponent();
								anzeigeController.notifyListeners(157, buildKeyPrefix() + "3_" + redScoreComp2.getName().replace("_", " "));
								controlsWindow.close();
								anzeigeController.notifyListeners(158, "");
							}
							if(controlsWindow.getRedblue() == 3)
							{
								checkIfCommandAlreadyUsed(redScoreComp3, event);
								
								controlsWindow.setAction(event.getComponent().getName());
								redScoreComp3 = event.getComponent();
								anzeigeController.notifyListeners(157, buildKeyPrefix() + "4_" + redScoreComp3.getName().replace("_", " "));
								controlsWindow.close();
								anzeigeController.notifyListeners(158, "");
							}
							if(controlsWindow.getRedblue() == 4)
							{
								checkIfCommandAlreadyUsed(blueScoreComp, event);
								
								controlsWindow.setAction(event.getComponent().getName());
								blueScoreComp = event.getComponent();
								anzeigeController.notifyListeners(157, buildKeyPrefix() + "5_" + blueScoreComp.getName().replace("_", " "));
								controlsWindow.close();
								anzeigeController.notifyListeners(158, "");
							}
							if(controlsWindow.getRedblue() == 5)
							{
								checkIfCommandAlreadyUsed(blueScoreComp2, event);
								
								controlsWindow.setAction(event.getComponent().getName());
								blueScoreComp2 = event.getComponent();
								anzeigeController.notifyListeners(157, buildKeyPrefix() + "6_" + blueScoreComp2.getName().replace("_", " "));
								controlsWindow.close();
								anzeigeController.notifyListeners(158, "");
							}
							if(controlsWindow.getRedblue() == 6)
							{
								checkIfCommandAlreadyUsed(blueScoreComp3, event);
								
								controlsWindow.setAction(event.getComponent().getName());
								blueScoreComp3 = event.getComponent();
								anzeigeController.notifyListeners(157, buildKeyPrefix() + "7_" + blueScoreComp3.getName().replace("_", " "));
								controlsWindow.close();
								anzeigeController.notifyListeners(158, "");
							}
						}
						else
						//check if score comps are set then poll their data
						if(referee > 0  && ((redScoreComp != null && redScoreComp2 != null && redScoreComp3 != null) || (blueScoreComp != null && blueScoreComp2 != null && blueScoreComp3 != null)))
						{
							// Reached only when referee is above 0 and all three red or all three
							// blue buttons are bound; referee 11 passes as well. Any exception
							// from the handlers is printed and caught so one failed press cannot
							// end the polling thread, and that press is lost.
							try
							{
								// Test mode wins over everything else. Regular scoring follows
								// while the clock runs or DateUtils still accepts a clicker score
								// after the match. Hantei is checked only when neither applies.
								if(AnzeigeMaster.getInstance().isTestmode())
								{
									//TEST mode
									handleTestEvent(event);	
								}
								else
								//REGULAR mode
								if(AnzeigeMaster.getInstance().getAnzeige().getClock().isRunningTrue() || DateUtils.isValidClickerScoreAfterMatch(DateUtils.getLogDateFormatedMS()))
								{
									handleScoreEvent(event);
								}
								else
								//HANTEI mode
								if(AnzeigeMaster.getInstance().isHantei())
								{
									handleHanteiEvent(event);
								}
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}
						}
					}
				}
				
				// Forwarding happens for every event, analog or released, whether or not this pad
				// used it; each sub gamepad applies its own bindings and referee number.
				if(subGamepads.size() > 0)
				{
					for (int i = 0; i < subGamepads.size(); i++) 
					{
						subGamepads.get(i).processEventSimple(event);	
					}
				}
			} 
		}
		else
		{
			// Reached when keepRunning is false or the first poll failed. Only a failing second
			// poll counts as a disconnect. A pad with referee 11 keeps STATUS_REFEREE_11 rather
			// than showing as disconnected.
			if(!controller.poll())//detect poll false as disconnect
			{
				if(referee == 11)
				{
					status = STATUS_REFEREE_11;
				}
				else
				{
					status = STATUS_DISCONNECTED;
				}
				
				if(subGamepads.size() > 0)
				{
					for (int i = 0; i < subGamepads.size(); i++) 
					{
						subGamepads.get(i).setStatus(status);	
					}
				}
				// Sent on every disconnect, even if the status did not change, because the loop is
				// about to stop and no later poll will report it.
				anzeigeController.notifyListeners(155, buildStatusKey());
				
				//notify referee listeners when a referee clicker is disconnected
				if(referee > 0 && referee < 11)
				{
					// Events 1 and 42 go out only for referees 1 to 10, so losing a referee 11 pad
					// or an unassigned pad does not trigger them.
					anzeigeController.notifyListeners(1, "");
					anzeigeController.notifyListeners(42, "");
				}
			}
			// Unregistering on both paths stops update from reacting to events for a pad whose
			// polling thread has ended.
			unregisterPanel();
			return false;
		}
		return true;
	}
	
	//Used by sub gamepads to process events polled by the master gamepad
	public void processEventSimple(Event event)
	{
		// Same press handling as poll but for a sub gamepad: it uses this pad's own slots, referee
		// and controls window. It neither shows the test window nor forwards further, since the
		// master already did both.
		if(!event.getComponent().isAnalog())
		{
			boolean isItPressed = true;
			if(event.getComponent().getPollData()==0.0f) isItPressed = false;
			if(isItPressed)
			{
				
				//Button press handling when command selector window is open
				if(controlsWindow != null && controlsWindow.isVisible())
				{
					if(controlsWindow.getRedblue() == 1)
					{
						checkIfCommandAlreadyUsed(redScoreComp, event);
						
						controlsWindow.setAction(event.getComponent().getName());
						redScoreComp = event.getComponent();
						anzeigeController.notifyListeners(157, buildKeyPrefix() + "2_" + redScoreComp.getName().replace("_", " "));
						controlsWindow.close();
						anzeigeController.notifyListeners(158, "");
					}
					if(controlsWindow.getRedblue() == 2)
					{
						checkIfCommandAlreadyUsed(redScoreComp2, event);
						
						controlsWindow.setAction(event.getComponent().getName());
						redScoreComp2 = event.getComponent();
						anzeigeController.notifyListeners(157, buildKeyPrefix() + "3_" + redScoreComp2.getName().replace("_", " "));
						controlsWindow.close();
						anzeigeController.notifyListeners(158, "");
					}
					if(controlsWindow.getRedblue() == 3)
					{
						checkIfCommandAlreadyUsed(redScoreComp3, event);
						
						controlsWindow.setAction(event.getComponent().getName());
						redScoreComp3 = event.getComponent();
						anzeigeController.notifyListeners(157, buildKeyPrefix() + "4_" + redScoreComp3.getName().replace("_", " "));
						controlsWindow.close();
						anzeigeController.notifyListeners(158, "");
					}
					if(controlsWindow.getRedblue() == 4)
					{
						checkIfCommandAlreadyUsed(blueScoreComp, event);
						
						controlsWindow.setAction(event.getComponent().getName());
						blueScoreComp = event.getComponent();
						anzeigeController.notifyListeners(157, buildKeyPrefix() + "5_" + blueScoreComp.getName().replace("_", " "));
						controlsWindow.close();
						anzeigeController.notifyListeners(158, "");
					}
					if(controlsWindow.getRedblue() == 5)
					{
						checkIfCommandAlreadyUsed(blueScoreComp2, event);
						
						controlsWindow.setAction(event.getComponent().getName());
						blueScoreComp2 = event.getComponent();
						anzeigeController.notifyListeners(157, buildKeyPrefix() + "6_" + blueScoreComp2.getName().replace("_", " "));
						controlsWindow.close();
						anzeigeController.notifyListeners(158, "");
					}
					if(controlsWindow.getRedblue() == 6)
					{
						checkIfCommandAlreadyUsed(blueScoreComp3, event);
						
						controlsWindow.setAction(event.getComponent().getName());
						blueScoreComp3 = event.getComponent();
						anzeigeController.notifyListeners(157, buildKeyPrefix() + "7_" + blueScoreComp3.getName().replace("_", " "));
						controlsWindow.close();
						anzeigeController.notifyListeners(158, "");
					}
				}
				else
				//check if score comps are set then poll their data
				if(referee > 0  && ((redScoreComp != null && redScoreComp2 != null && redScoreComp3 != null) || (blueScoreComp != null && blueScoreComp2 != null && blueScoreComp3 != null)))
				{
					// As in poll, an exception from a handler is printed and the press is dropped,
					// so a failure cannot end the master's polling thread.
					try
					{
						if(AnzeigeMaster.getInstance().isTestmode())
						{
							//TEST mode
							handleTestEvent(event);	
						}
						else
						//REGULAR mode
						if(AnzeigeMaster.getInstance().getAnzeige().getClock().isRunningTrue() || DateUtils.isValidClickerScoreAfterMatch(DateUtils.getLogDateFormatedMS()))
						{
							handleScoreEvent(event);
						}
						else
						//HANTEI mode
						if(AnzeigeMaster.getInstance().isHantei())
						{
							handleHanteiEvent(event);
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * Sub gamepads get no thread of their own, so a controller is polled by only one loop. The
	 * loop sleeps 10 ms between polls and ends when poll returns false or throws.
	 */
	public void startPoll()
	{
		//start this thread only if this gamepad is the master (single or composite)
		if(master == null)
		{
			new Thread(new Runnable() 
			{
				public void run() 
				{
					try
					{
						while(poll())
						{	
							Thread.sleep(10); 
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					// The same message prints whether the loop ended normally or through an
					// exception.
					System.out.println("Stop polling Gamepad " + controller.getName() + " " + hashCode());
				}
			}, "Gamepad " + controller.getName() + " " + hashCode()).start();
		}
	}

	public Controller getController() 
	{
		return controller;
	}

	public void setController(Controller controller) 
	{
		this.controller = controller;
	}

	/**
	 * Calls controller.poll itself, so checking reachability also refreshes the device's data.
	 */
	public boolean canPoll()
	{
		return controller.poll();
	}
	
	public boolean isKeeprunning()
	{
		return keepRunning;
	}

	public void setKeeprunning(boolean keeprunning)
	{
		this.keepRunning = keeprunning;
	}

	public int getReferee()
	{
		return referee;
	}

	public void setReferee(int referee) 
	{
		this.referee = referee;
	}
	
	public int getStatus()
	{
		return status;
	}
	
	/**
	 * Event 156 carries a pad index and a column. Columns 2 to 7 open the controls window for
	 * slots 1 to 6. Example: column 5 on this pad's index opens Button Score BLUE 1 with redblue
	 * 4.
	 */
	@Override
	public void update(int event, String message)
	{
		if(event == 156)
		{
			if(index == GamePadPanel.getIntFromMessage(message, 0))
			{
				int col = GamePadPanel.getIntFromMessage(message, 1);
				if(col == 2) showControls("Button Score RED 1", 1);
				if(col == 3) showControls("Button Score RED 2", 2);
				if(col == 4) showControls("Button Score RED 3", 3);
				
				if(col == 5) showControls("Button Score BLUE 1", 4);
				if(col == 6) showControls("Button Score BLUE 2", 5);
				if(col == 7) showControls("Button Score BLUE 3", 6);
			}
		}
		
		if(event == 159)
		{
			if(index == GamePadPanel.getIntFromMessage(message, 0))
			{
				showTestWindow();
			}
		}
		
		//rumble when another referee's score for this gamepad's side is reported
		if(event == 160)
		{			
			// Event 160 vibrates the pad for another referee's vote on its own side: the side tag
			// must end the message, the pad must have all three buttons for that side bound, and
			// the message must not hold this pad's judge tag.
			if(rumblerIndex != -1)
			{
				// The pad's own votes carry its judge tag and are skipped. SCORE DETECTED lines
				// end with the vote list after the side tag, so they do not match either.
				if(message.endsWith(" [RED]") && isRED())
				{
					if(message.indexOf("[JUDGE " + getRefereeNumber(referee) + "]") == -1)
					{
						// The motor is switched on and straight back off, so rumblerOn is false
						// once this returns.
						setRumbler(true);
						setRumbler(false);
					}
				}
			}
			
			if(rumblerIndex != -1)
			{
				if(message.endsWith(" [BLUE]") && isBLUE())
				{
					if(message.indexOf("[JUDGE " + getRefereeNumber(referee) + "]") == -1)
					{
						setRumbler(true);
						setRumbler(false);
					}
				}
			}
		}
	}

	@Override
	public void registerPanel() 
	{
		// Called from the constructor; after this the controller's events for this listener slot
		// reach update.
		anzeigeController.getListenersLast(listenerSlot).add(this);
	}

	public void unregisterPanel() 
	{
		anzeigeController.removeFromListenersLast(listenerSlot, this);
	}

	public Component getRedscorecomp() 
	{
		return redScoreComp;
	}

	public void setRedscorecomp(Component redscorecomp) 
	{
		this.redScoreComp = redscorecomp;
	}

	public Component getBluescorecomp() 
	{
		return blueScoreComp;
	}

	public void setBluescorecomp(Component bluescorecomp) 
	{
		this.blueScoreComp = bluescorecomp;
	}
	
	public void setStatus(int status)
	{
		this.status = status;
	}

	public int getIndex() 
	{
		return index;
	}

	public void setIndex(int index) 
	{
		this.index = index;
	}

	/**
	 * Example: index 1, referee 4 gives 1_4_. Binding keys append the column and button name, and
	 * status keys append the status number.
	 */
	private String buildKeyPrefix()
	{
		return index + "_" + referee + "_";
	}
	
	private String buildStatusKey()
	{
		return buildKeyPrefix() + status;
	}
	
	/**
	 * Runs on the Swing event thread, so poll may still see the old window state for a moment. The
	 * title is set only on first creation, so a later referee change does not rename a reused
	 * window.
	 */
	public void showControls(final String title, final int redblue) 
	{
		SwingUtilities.invokeLater(new Runnable() 
		{
			@Override
			public void run() 
			{
				if(controlsWindow == null) controlsWindow = new GamePadControls("Referee " + referee + " " + index + " " + controller.getName());
				controlsWindow.setBorderText(title);
				controlsWindow.setAction("");
				controlsWindow.setRedblue(redblue);
				controlsWindow.setVisible(true);
			}
		});
	}
	
	public void showTestWindow() 
	{
		SwingUtilities.invokeLater(new Runnable() 
		{
			@Override
			public void run() 
			{
				// Gets the controller so it can show the device, and receives events through
				// showEvent from poll.
				if(testWindow == null) testWindow = new DeviceTestWindow("Referee " + referee + ": " + index + " " + controller.getName(), controller);
				testWindow.setVisible(true);
			}
		});
	}
	
	//handle score button presses in regular mode
	private void handleScoreEvent(Event event)
	{
		//RED
		if(redScoreComp != null && redScoreComp.getIdentifier().getName().equals(event.getComponent().getIdentifier().getName()))
		{
			//generate scoring object
			ScoringObject obj = new ScoringObject();
			// Each slot branch records this referee's vote for one side with the slot's value,
			// logs it as event 160 and stores it keyed by referee number, replacing that referee's
			// earlier vote on that side. It then asks countScoreRed or countScoreBlue whether a
			// score results.
			obj.setGenerated(DateUtils.getLogDateFormatedMS());
			String type = "";
			obj.setScorer("RED");
			//map the referee to its referee number
			obj.setReferee(getRefereeNumber(referee));
			//default value is YUKO (1)
			obj.setScoreValue(1);
			
			AnzeigeMaster.getInstance().getAcp().getAcontrol().notifyListeners(160, obj.getGenerated() +" [JUDGE " + obj.getReferee() + "] [VALUE " +  obj.getScoreValue()  + "] [RED]");

			// Because the map is keyed by referee number, repeated presses by one referee update
			// one entry instead of adding votes.
			AnzeigeMaster.getInstance().getRefereesPointsRed().put(obj.getReferee(), obj);
			
				// A non-empty result holds the score level, the vote count and a list, used in
				// that order. Levels 1, 2 and 3 set the type; any other level leaves it empty.
				Vector<Object> scorered = AnzeigeMaster.getInstance().countScoreRed();
				if(scorered.size() > 0)
				{
					//check if 0 is 1
					if(((Integer)scorered.get(0)).intValue() == 1)
					{
						type = "Yuko";
					}
					//check if 0 is 2
					if(((Integer)scorered.get(0)).intValue() == 2)
					{
						type = "Waza-ari";
					}
					//check if 0 is 3
					if(((Integer)scorered.get(0)).intValue() == 3)
					{
						type = "Ippon";
					}
					// Side 1 is red here and side 2 is blue below; the count and list come
					// straight from the counting result.
					AnzeigeMaster.getInstance().showScore(1, AnzeigeMaster.getInstance().getAnzeige().getAcontrol(), type, (Integer)scorered.get(1), ((ArrayList)scorered.get(2)));
					//notify listeners about the detected score
					AnzeigeMaster.getInstance().getAcp().getAcontrol().notifyListeners(160, "[SCORE DETECTED] " + DateUtils.getLogDateFormatedMS() + " [VALUE " + type.toUpperCase() + "] [VOTES " + scorered.get(1)  + "] [RED] " + scorered.get(2).toString());
				}
		}
		//RED2
		if(redScoreComp2 != null && redScoreComp2.getIdentifier().getName().equals(event.getComponent().getIdentifier().getName()))
		{
			//generate scoring object
			ScoringObject obj = new ScoringObject();
			obj.setGenerated(DateUtils.getLogDateFormatedMS());
			String type = "";
			obj.setScorer("RED");
			//map the referee to its referee number
			obj.setReferee(getRefereeNumber(referee));
			//default value is WAZA-ARI (2)
			obj.setScoreValue(2);
			
			AnzeigeMaster.getInstance().getAcp().getAcontrol().notifyListeners(160, obj.getGenerated() +" [JUDGE " + obj.getReferee() + "] [VALUE " +  obj.getScoreValue()  + "] [RED]");

			AnzeigeMaster.getInstance().getRefereesPointsRed().put(obj.getReferee(), obj);
			
			Vector<Object> scorered = AnzeigeMaster.getInstance().countScoreRed();
			if(scorered.size() > 0)
			{
				//check if 0 is 1
				if(((Integer)scorered.get(0)).intValue() == 1)
				{
					type = "Yuko";
				}
				//check if 0 is 2
				if(((Integer)scorered.get(0)).intValue() == 2)
				{
					type = "Waza-ari";
				}
				//check if 0 is 3
				if(((Integer)scorered.get(0)).intValue() == 3)
				{
					type = "Ippon";
				}
				
				AnzeigeMaster.getInstance().showScore(1, AnzeigeMaster.getInstance().getAnzeige().getAcontrol(), type, (Integer)scorered.get(1), ((ArrayList)scorered.get(2)));
				//notify listeners about the detected score
				AnzeigeMaster.getInstance().getAcp().getAcontrol().notifyListeners(160, "[SCORE DETECTED] " + DateUtils.getLogDateFormatedMS() + " [VALUE " + type.toUpperCase() + "] [VOTES " + scorered.get(1)  + "] [RED] " + scorered.get(2).toString());
			}
		}
		//RED3
		if(redScoreComp3 != null && redScoreComp3.getIdentifier().getName().equals(event.getComponent().getIdentifier().getName()))
		{
			//generate scoring object
			ScoringObject obj = new ScoringObject();
			obj.setGenerated(DateUtils.getLogDateFormatedMS());
			String type = "";
			obj.setScorer("RED");
			//map the referee to its referee number
			obj.setReferee(getRefereeNumber(referee));
			//default value is IPPON (3)
			obj.setScoreValue(3);
			
			AnzeigeMaster.getInstance().getAcp().getAcontrol().notifyListeners(160, obj.getGenerated() +" [JUDGE " + obj.getReferee() + "] [VALUE " +  obj.getScoreValue()  + "] [RED]");

			AnzeigeMaster.getInstance().getRefereesPointsRed().put(obj.getReferee(), obj);
			
				Vector<Object> scorered = AnzeigeMaster.getInstance().countScoreRed();
				if(scorered.size() > 0)
				{
					//check if 0 is 1
					if(((Integer)scorered.get(0)).intValue() == 1)
					{
						type = "Yuko";
					}
					//check if 0 is 2
					if(((Integer)scorered.get(0)).intValue() == 2)
					{
						type = "Waza-ari";
					}
					//check if 0 is 3
					if(((Integer)scorered.get(0)).intValue() == 3)
					{
						type = "Ippon";
					}
					
					AnzeigeMaster.getInstance().showScore(1, AnzeigeMaster.getInstance().getAnzeige().getAcontrol(), type, (Integer)scorered.get(1), ((ArrayList)scorered.get(2)));
					//notify listeners about the detected score
					AnzeigeMaster.getInstance().getAcp().getAcontrol().notifyListeners(160, "[SCORE DETECTED] " + DateUtils.getLogDateFormatedMS() + " [VALUE " + type.toUpperCase() + "] [VOTES " + scorered.get(1)  + "] [RED] " + scorered.get(2).toString());
				}
		}
		
		//BLUE
		if(blueScoreComp != null && blueScoreComp.getIdentifier().getName().equals(event.getComponent().getIdentifier().getName()))
		{
			//generate scoring object
			ScoringObject obj = new ScoringObject();
			obj.setGenerated(DateUtils.getLogDateFormatedMS());
			String type = "";
			obj.setScorer("BLUE");
			//map the referee to its referee number
			obj.setReferee(getRefereeNumber(referee));
			//default value is YUKO (1)
			obj.setScoreValue(1);

			AnzeigeMaster.getInstance().getAcp().getAcontrol().notifyListeners(160, obj.getGenerated() +" [JUDGE " + obj.getReferee() + "] [VALUE " +  obj.getScoreValue()  + "] [BLUE]");
			
			AnzeigeMaster.getInstance().getRefereesPointsBlue().put(obj.getReferee(), obj);

			Vector<Object> scoreblue = AnzeigeMaster.getInstance().countScoreBlue();
			if(scoreblue.size() > 0)
			{
				//check if 0 is 1
				if(((Integer)scoreblue.get(0)).intValue() == 1)
				{
					type = "Yuko";
				}
				//check if 0 is 2
				if(((Integer)scoreblue.get(0)).intValue() == 2)
				{
					type = "Waza-ari";
				}
				//check if 0 is 3
				if(((Integer)scoreblue.get(0)).intValue() == 3)
				{
					type = "Ippon";
				}
				
				// The blue detected line reuses the vote's timestamp, while the red ones take a
				// new timestamp.
				AnzeigeMaster.getInstance().showScore(2, AnzeigeMaster.getInstance().getAnzeige().getAcontrol(), type, (Integer)scoreblue.get(1), ((ArrayList)scoreblue.get(2)));
				//notify listeners about the detected score
				AnzeigeMaster.getInstance().getAcp().getAcontrol().notifyListeners(160, "[SCORE DETECTED] " + obj.getGenerated() + " [VALUE " + type.toUpperCase() + "] [VOTES " + scoreblue.get(1)  + "] [BLUE]" + scoreblue.get(2).toString());
			}
		}		
		//BLUE2
		if(blueScoreComp2 != null && blueScoreComp2.getIdentifier().getName().equals(event.getComponent().getIdentifier().getName()))
		{
			//generate scoring object
			ScoringObject obj = new ScoringObject();
			obj.setGenerated(DateUtils.getLogDateFormatedMS());
			String type = "";
			obj.setScorer("BLUE");
			//map the referee to its referee number
			obj.setReferee(getRefereeNumber(referee));
			//default value is WAZA-ARI (2)
			obj.setScoreValue(2);

			AnzeigeMaster.getInstance().getAcp().getAcontrol().notifyListeners(160, obj.getGenerated() +" [JUDGE " + obj.getReferee() + "] [VALUE " +  obj.getScoreValue()  + "] [BLUE]");

			AnzeigeMaster.getInstance().getRefereesPointsBlue().put(obj.getReferee(), obj);

			Vector<Object> scoreblue = AnzeigeMaster.getInstance().countScoreBlue();
			if(scoreblue.size() > 0)
			{
				//check if 0 is 1
				if(((Integer)scoreblue.get(0)).intValue() == 1)
				{
					type = "Yuko";
				}
				//check if 0 is 2
				if(((Integer)scoreblue.get(0)).intValue() == 2)
				{
					type = "Waza-ari";
				}
				//check if 0 is 3
				if(((Integer)scoreblue.get(0)).intValue() == 3)
				{
					type = "Ippon";
				}
				AnzeigeMaster.getInstance().showScore(2, AnzeigeMaster.getInstance().getAnzeige().getAcontrol(), type, (Integer)scoreblue.get(1), ((ArrayList)scoreblue.get(2)));
				//notify listeners about the detected score
				AnzeigeMaster.getInstance().getAcp().getAcontrol().notifyListeners(160, "[SCORE DETECTED] " + obj.getGenerated() + " [VALUE " + type.toUpperCase() + "] [VOTES " + scoreblue.get(1)  + "] [BLUE]" + scoreblue.get(2).toString());
			}
		}	
		//BLUE3
		if(blueScoreComp3 != null && blueScoreComp3.getIdentifier().getName().equals(event.getComponent().getIdentifier().getName()))
		{
			//generate scoring object
			ScoringObject obj = new ScoringObject();
			obj.setGenerated(DateUtils.getLogDateFormatedMS());
			String type = "";
			obj.setScorer("BLUE");
			//map the referee to its referee number
			obj.setReferee(getRefereeNumber(referee));
			//default value is IPPON (3)
			obj.setScoreValue(3);

			AnzeigeMaster.getInstance().getAcp().getAcontrol().notifyListeners(160, obj.getGenerated() +" [JUDGE " + obj.getReferee() + "] [VALUE " +  obj.getScoreValue()  + "] [BLUE]");

			AnzeigeMaster.getInstance().getRefereesPointsBlue().put(obj.getReferee(), obj);

			Vector<Object> scoreblue = AnzeigeMaster.getInstance().countScoreBlue();
			if(scoreblue.size() > 0)
			{
				//check if 0 is 1
				if(((Integer)scoreblue.get(0)).intValue() == 1)
				{
					type = "Yuko";
				}
				//check if 0 is 2
				if(((Integer)scoreblue.get(0)).intValue() == 2)
				{
					type = "Waza-ari";
				}
				//check if 0 is 3
				if(((Integer)scoreblue.get(0)).intValue() == 3)
				{
					type = "Ippon";
				}
				AnzeigeMaster.getInstance().showScore(2, AnzeigeMaster.getInstance().getAnzeige().getAcontrol(), type, (Integer)scoreblue.get(1), ((ArrayList)scoreblue.get(2)));
				//notify listeners about the detected score
				AnzeigeMaster.getInstance().getAcp().getAcontrol().notifyListeners(160, "[SCORE DETECTED] " + obj.getGenerated() + " [VALUE " + type.toUpperCase() + "] [VOTES " + scoreblue.get(1)  + "] [BLUE]" + scoreblue.get(2).toString());
			}
		}	
	}
	
	/**
	 * In hantei, any of a side's three buttons casts one vote of value 1. A vote counts only while
	 * fewer than 4 votes are in across both sides and this referee has not yet voted.
	 */
	private void handleHanteiEvent(Event event)
	{
		//generate scoring object
		ScoringObject obj = new ScoringObject();
		obj.setGenerated(DateUtils.getLogDateFormatedMS());
		// Stays false when the limit is reached or the referee already voted, so later presses
		// cannot show the result a second time.
		boolean addscore = false;
		
		if((redScoreComp != null && redScoreComp.getIdentifier().getName().equals(event.getComponent().getIdentifier().getName()))
		|| (redScoreComp2 != null && redScoreComp2.getIdentifier().getName().equals(event.getComponent().getIdentifier().getName()))
		|| (redScoreComp3 != null && redScoreComp3.getIdentifier().getName().equals(event.getComponent().getIdentifier().getName())))
    	{
			obj.setScorer("RED");
			//map the referee to its referee number
			obj.setReferee(getRefereeNumber(referee));
			//default value is YUKO (1)
			obj.setScoreValue(1);
			//only count the vote if fewer than 4 votes are in and this referee has not voted yet
			if(AnzeigeMaster.getInstance().getRefereesPointsRedHantei().size()+AnzeigeMaster.getInstance().getRefereesPointsBlueHantei().size() < 4
			 && !AnzeigeMaster.getInstance().hasrefereevoteHantei(obj.getReferee()))
			{
				AnzeigeMaster.getInstance().getAcp().getAcontrol().notifyListeners(160, obj.getGenerated() +" [JUDGE " + obj.getReferee() + "] [HANTEI VALUE " +  obj.getScoreValue()  + "] [RED]");
			
				AnzeigeMaster.getInstance().getRefereesPointsRedHantei().put(obj.getReferee(), obj);
				addscore = true;
			}
    	}
		if((blueScoreComp != null && blueScoreComp.getIdentifier().getName().equals(event.getComponent().getIdentifier().getName()))
		|| (blueScoreComp2 != null && blueScoreComp2.getIdentifier().getName().equals(event.getComponent().getIdentifier().getName()))
		|| (blueScoreComp3 != null && blueScoreComp3.getIdentifier().getName().equals(event.getComponent().getIdentifier().getName())))
    	{
			obj.setScorer("BLUE");
			//map the referee to its referee number
			obj.setReferee(getRefereeNumber(referee));
			//default value is YUKO (1)
			obj.setScoreValue(1);
			//only count the vote if fewer than 4 votes are in and this referee has not voted yet
			if(AnzeigeMaster.getInstance().getRefereesPointsRedHantei().size()+AnzeigeMaster.getInstance().getRefereesPointsBlueHantei().size() < 4
					 && !AnzeigeMaster.getInstance().hasrefereevoteHantei(obj.getReferee()))
			{
				AnzeigeMaster.getInstance().getAcp().getAcontrol().notifyListeners(160, obj.getGenerated() +" [JUDGE " + obj.getReferee() + "] [HANTEI VALUE " +  obj.getScoreValue()  + "] [BLUE]");
			
				AnzeigeMaster.getInstance().getRefereesPointsBlueHantei().put(obj.getReferee(), obj);
				addscore = true;
			}
    	}
		
		//once 4 votes are in, show the hantei result for both sides
		if(AnzeigeMaster.getInstance().getRefereesPointsRedHantei().size()+AnzeigeMaster.getInstance().getRefereesPointsBlueHantei().size() == 4 && addscore)
		{
			AnzeigeMaster.getInstance().showScore(1, AnzeigeMaster.getInstance().getAnzeige().getAcontrol(), "HANTEI", AnzeigeMaster.getInstance().getRefereesPointsRedHantei().size(), null);
			AnzeigeMaster.getInstance().showScore(2, AnzeigeMaster.getInstance().getAnzeige().getAcontrol(), "HANTEI", AnzeigeMaster.getInstance().getRefereesPointsBlueHantei().size(), null);
    	}
	}
	
	/**
	 * In test mode every slot counts as value 1 for its side, and the object goes to
	 * processTestScore whether or not a slot matched; with no match only its timestamp is set.
	 */
	private void handleTestEvent(Event event)
	{
		//generate scoring object
		ScoringObject obj = new ScoringObject();
		obj.setGenerated(DateUtils.getLogDateFormatedMS());
		boolean addscore = false;
		if((redScoreComp != null && redScoreComp.getIdentifier().getName().equals(event.getComponent().getIdentifier().getName()))
				|| (redScoreComp2 != null && redScoreComp2.getIdentifier().getName().equals(event.getComponent().getIdentifier().getName()))
				|| (redScoreComp3 != null && redScoreComp3.getIdentifier().getName().equals(event.getComponent().getIdentifier().getName())))
		{
			obj.setScorer("RED");
			//map the referee to its referee number
			obj.setReferee(getRefereeNumber(referee));
			//default value is YUKO (1)
			obj.setScoreValue(1);
		}
		if((blueScoreComp != null && blueScoreComp.getIdentifier().getName().equals(event.getComponent().getIdentifier().getName()))
				|| (blueScoreComp2 != null && blueScoreComp2.getIdentifier().getName().equals(event.getComponent().getIdentifier().getName()))
				|| (blueScoreComp3 != null && blueScoreComp3.getIdentifier().getName().equals(event.getComponent().getIdentifier().getName())))
		{
			obj.setScorer("BLUE");
			//map the referee to its referee number
			obj.setReferee(getRefereeNumber(referee));
			//default value is YUKO (1)
			obj.setScoreValue(1);
		}		
		
		
		AnzeigeMaster.getInstance().processTestScore(obj);
	}
	
	/**
	 * 
	 * @param referee referee index; values outside 1 to 10 map to 11
	 */
	public int getRefereeNumber(int referee)
	{
		// Example: 3 returns 3, while 11, 15 or 0 return 11. Scoring paths need referee above 0,
		// so here 11 comes only from referee 11 or higher.
		int realreferee = 1;
		
		switch(referee)
		{
	     case 1: realreferee = 1;
		  break;
	     case 2: realreferee = 2;
		  break;
	     case 3: realreferee = 3;
		  break;
	     case 4: realreferee = 4;
		  break;
	     case 5: realreferee = 5;
		  break;
	     case 6: realreferee = 6;
		  break;
	     case 7: realreferee = 7;
		  break;
	     case 8: realreferee = 8;
		  break;
	     case 9: realreferee = 9;
		  break;
	     case 10: realreferee = 10;
		  break;
	     default: realreferee = 11; 
		  break;
		}
		
		return realreferee;
	}

	/**
	 * Returns the live list, so callers such as the constructor of a sub gamepad change this pad's
	 * forwarding targets directly.
	 */
	public ArrayList<GamePad> getSubgamepads() {
		return subGamepads;
	}

	public void setSubgamepads(ArrayList<GamePad> subgamepads) {
		this.subGamepads = subgamepads;
	}

	public Component getRedscorecomp2() {
		return redScoreComp2;
	}

	public void setRedscorecomp2(Component redscorecomp2) {
		this.redScoreComp2 = redscorecomp2;
	}

	public Component getBluescorecomp2() {
		return blueScoreComp2;
	}

	public void setBluescorecomp2(Component bluescorecomp2) {
		this.blueScoreComp2 = bluescorecomp2;
	}

	public Component getRedscorecomp3() {
		return redScoreComp3;
	}

	public void setRedscorecomp3(Component redscorecomp3) {
		this.redScoreComp3 = redscorecomp3;
	}

	public Component getBluescorecomp3() {
		return blueScoreComp3;
	}

	public void setBluescorecomp3(Component bluescorecomp3) {
		this.blueScoreComp3 = bluescorecomp3;
	}
	
	/**
	 * comp is the slot's current button before rebinding. Every other slot whose button has the
	 * pressed button's identifier name is cleared, and event 157 with an empty name tells the
	 * panel. Example: red 1 holds X and blue 1 is rebound to X, so red 1 is cleared with key
	 * prefix plus 2_.
	 */
	public void checkIfCommandAlreadyUsed(Component comp, Event event)
	{
		// Compared by reference, so the slot being rebound is skipped. When comp is null, null
		// slots are skipped by the inner null check anyway.
		if(comp != redScoreComp)
		{
			if(redScoreComp != null)
			{
				if(event.getComponent().getIdentifier().getName().equals(redScoreComp.getIdentifier().getName()))
				{
					redScoreComp = null;
					anzeigeController.notifyListeners(157, buildKeyPrefix() + "2_");
				}
			}
		}
		if(comp != redScoreComp2)
		{
			if(redScoreComp2 != null)
			{
				if(event.getComponent().getIdentifier().getName().equals(redScoreComp2.getIdentifier().getName()))
				{
					redScoreComp2 = null;
					anzeigeController.notifyListeners(157, buildKeyPrefix() + "3_");
				}
			}
		}
		if(comp != redScoreComp3)
		{
			if(redScoreComp3 != null)
			{
				if(event.getComponent().getIdentifier().getName().equals(redScoreComp3.getIdentifier().getName()))
				{
					redScoreComp3 = null;
					anzeigeController.notifyListeners(157, buildKeyPrefix() + "4_");
				}
			}
		}
		if(comp != blueScoreComp)
		{
			if(blueScoreComp != null)
			{
				if(event.getComponent().getIdentifier().getName().equals(blueScoreComp.getIdentifier().getName()))
				{
					blueScoreComp = null;
					anzeigeController.notifyListeners(157, buildKeyPrefix() + "5_");
				}
			}
		}
		if(comp != blueScoreComp2)
		{
			if(blueScoreComp2 != null)
			{
				if(event.getComponent().getIdentifier().getName().equals(blueScoreComp2.getIdentifier().getName()))
				{
					blueScoreComp2 = null;
					anzeigeController.notifyListeners(157, buildKeyPrefix() + "6_");
				}
			}
		}
		if(comp != blueScoreComp3)
		{
			if(blueScoreComp3 != null)
			{
				if(event.getComponent().getIdentifier().getName().equals(blueScoreComp3.getIdentifier().getName()))
				{
					blueScoreComp3 = null;
					anzeigeController.notifyListeners(157, buildKeyPrefix() + "7_");
				}
			}
		}
	}
	
	/**
	 * Uses the last rumbler the controller lists; an empty list, null or any exception leaves
	 * rumblerIndex at -1, which turns setRumbler into a no-op.
	 */
	private void detectRumblers(Controller controller)
	{
		try
		{
			rumblers = controller.getRumblers();

			//Check if array is empty(no rumblers on this controller)
			if ((rumblers == null) || (rumblers.length == 0)) 
			{
				System.out.println(controller.getName() + " No Rumblers found");
				rumblerIndex = -1;
	        }
			else
			{
				System.out.println(controller.getName() + " Rumblers found: " + rumblers.length);
				rumblerIndex = rumblers.length - 1;
			}
		}
		catch(Exception e)
		{
			rumblerIndex = -1;
		}
	}
	
	/**
	 * On means strength 0.5, off means 0.0; rumblerOn records the last request and changes only
	 * when a rumbler exists.
	 */
	public void setRumbler(boolean switchOn)
	{
		if(rumblerIndex != -1)
		{
			if(switchOn)
			{
				rumblers[rumblerIndex].rumble(0.5f);
			}
			else
			{
				rumblers[rumblerIndex].rumble(0.0f);
			}
			
			rumblerOn = switchOn;
		}
	}

	public boolean isRumblerOn() 
	{
		return rumblerOn;
	}
	
	/**
	 * True only with a referee above 0 and all three red slots bound; update uses it to decide
	 * which side's votes may vibrate this pad.
	 */
	public boolean isRED()
	{
		if(referee > 0 && ((redScoreComp != null && redScoreComp2 != null && redScoreComp3 != null)))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Mirrors isRED for the three blue slots; a pad can be both red and blue only if all six slots
	 * are bound.
	 */
	public boolean isBLUE()
	{
		if(referee > 0 && ((blueScoreComp != null && blueScoreComp2 != null && blueScoreComp3 != null)))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
}
