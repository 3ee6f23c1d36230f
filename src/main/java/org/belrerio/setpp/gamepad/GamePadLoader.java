/*
 * Finds JInput controllers, wraps each qualifying device in a GamePad and starts polling them. It
 * also saves and restores each pad's referee number and six score-button assignments as one string
 * in the display properties. searchForControllers stops and drops any existing pads, rebuilds the
 * list and then calls startControllers. loadRefereesFromProps matches saved entries to the list by
 * position and controller name, so it only finds pads after a search has filled the list. The
 * constructor registers the loader with the AnzeigeController for its mode, and it saves the
 * config when event 158 arrives.
 */
package org.belrerio.setpp.gamepad;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

import net.java.games.input.Component;
import net.java.games.input.Controller;
import net.java.games.input.ControllerEnvironment;

import org.belrerio.setpp.anzeige.AnzeigeController;
import org.belrerio.setpp.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setpp.anzeige.properties.helper.AnzeigePropertiesHelper;

public class GamePadLoader implements IAnzeigeEventListener
{
	/**
	 * List position matters: each GamePad gets the list size at its creation as its index,
	 * saveControllerConfig writes entries in this order, and loadRefereesFromProps applies entry i
	 * to element i.
	 */
	private ArrayList<GamePad> foundControllers;
	private AnzeigeController anzeigeController;
	/**
	 * Passed to every GamePad and used to pick which of the AnzeigeController's last-listener
	 * lists this loader joins.
	 */
	private int mode;
	
	public GamePadLoader(AnzeigeController anzeigeController,int mode)
	{
		this.anzeigeController=anzeigeController;
		this.mode=mode;
		this.foundControllers=new ArrayList<GamePad>();
		// Registration happens in the constructor, so each new loader instance adds itself to the
		// listener list for its mode.
		this.registerPanel();
	}
	public void searchForControllers()
	{
		try
		{
		// Old pads get keeprunning set to false and are unregistered before the list is emptied,
		// so the rebuilt list starts empty and new indexes start at 0.
		if(foundControllers.size()>0)
		{
			this.stopAllGamepads();
			this.removeAllControllers();
		}
		
		// A new environment is built on every search through createControllerEnvironment, so the
		// device array comes from that instance and not from one shared between calls.
		Controller[] controllers = createControllerEnvironment().getControllers();
		for (int i = 0; i < controllers.length; i++)
		{
			Controller controller = controllers[i];
			// Mouse devices qualify only when this property is exactly the string "true"; any
			// other value falls to the branch that accepts sticks and gamepads only.
			if(AnzeigePropertiesHelper.getPpwakolcenablemousedevices().equals("true"))
			{	
				if (controller.getType() == Controller.Type.STICK || controller.getType() == Controller.Type.GAMEPAD  || controller.getType() == Controller.Type.MOUSE) 
				{
					// In one-gamepad mode the first qualifying device becomes a master plus three
					// sub-pads on the same Controller. With the list just emptied they get indexes
					// 0, 1, 2 and 3. The break ends the scan, so no other device is added.
					if(AnzeigePropertiesHelper.getPpwakolconegamepadmode().equals("true"))
					{				
						GamePad gpmaster= new GamePad(controller, anzeigeController, mode, this.foundControllers.size(),null);
						foundControllers.add(gpmaster);
						foundControllers.add(new GamePad(controller, anzeigeController, mode, this.foundControllers.size(),gpmaster));
						foundControllers.add(new GamePad(controller, anzeigeController, mode, this.foundControllers.size(),gpmaster));
						foundControllers.add(new GamePad(controller, anzeigeController, mode, this.foundControllers.size(),gpmaster));
						break;
					}
					else
					{
						// In normal mode each qualifying device becomes one independent pad with
						// no master, indexed by its position in the list.
						this.foundControllers.add(new GamePad(controller, anzeigeController, mode, this.foundControllers.size(),null));
					}
				}
			}
			else
			{
				if (controller.getType() == Controller.Type.STICK || controller.getType() == Controller.Type.GAMEPAD) 
				{
					if(AnzeigePropertiesHelper.getPpwakolconegamepadmode().equals("true"))
					{				
						GamePad gpmaster= new GamePad(controller, anzeigeController, mode, this.foundControllers.size(),null);
						foundControllers.add(gpmaster);
						foundControllers.add(new GamePad(controller, anzeigeController, mode, this.foundControllers.size(),gpmaster));
						foundControllers.add(new GamePad(controller, anzeigeController, mode, this.foundControllers.size(),gpmaster));
						foundControllers.add(new GamePad(controller, anzeigeController, mode, this.foundControllers.size(),gpmaster));
						break;
					}
					else
					{
						this.foundControllers.add(new GamePad(controller, anzeigeController, mode, this.foundControllers.size(),null));
					}
				}
			}
		}
		// Polling starts only after the whole list is built; if any step above throws, the trace
		// is printed and no pad is started.
		this.startControllers();
		}
		catch(Exception e)
		{e.printStackTrace();}
	}
	public void removeAllControllers()
	{
		if(this.foundControllers.size()>0)
		{
			for(int i=0;i< this.foundControllers.size();i++)
			{
		
					// Each pad's sub-gamepad list is emptied and the pad unregistered before the
					// list itself is cleared.
					this.foundControllers.get(i).getSubgamepads().clear();
					this.foundControllers.get(i).unregisterPanel();
				
			}
			this.foundControllers.clear();
		}
			
	}
	private static ControllerEnvironment createControllerEnvironment()
			throws ReflectiveOperationException {
		Constructor<ControllerEnvironment> constructor;
		// Takes the first declared constructor of the library's default environment class and
		// calls it with no arguments. If that constructor needs arguments, newInstance throws, and
		// searchForControllers catches it.
		constructor=(Constructor<ControllerEnvironment>)Class.forName("net.java.games.input.DefaultControllerEnvironment").getDeclaredConstructors()[0];
		constructor.setAccessible(true); //wenn moeglich, Zugriff auf nicht oeffentliche Konstruktoren erlauben
		return constructor.newInstance();
	}
	public ArrayList<GamePad> getFoundControllers()
	{
		return foundControllers;
	}
	public void setFoundControllers(ArrayList<GamePad> foundControllers)
	{
		this.foundControllers = foundControllers;
	}
	/**
	 * Returns true for an empty list, because no pad is checked.
	 */
	public boolean allGamePadsAlive()
	{
		for(int i=0;i<this.foundControllers.size();i++)
		{
			if(!this.foundControllers.get(i).canPoll())
			{
				return false;
			}
			
		}
		return true;
	}
	/**
	 * Only clears each pad's run flag; the pads stay in the list until removeAllControllers.
	 */
	public void stopAllGamepads()
	{
		for(int i=0;i<this.foundControllers.size();i++)
		{
			this.foundControllers.get(i).setKeeprunning(false);
			
		}
	}
	@Override
	public void registerPanel()
	{
		this.anzeigeController.getListenersLast(this.mode).add(this);
		
	}
	@Override
	public void update(int event,String message)
	{
		// Only event 158 triggers a save; every other event and every message are ignored.
		if(event==158)
		{
			this.saveControllerConfig();
		}
		
	}
	public void startControllers()
	{
		for(int i=0;i<this.getFoundControllers().size();i++)
		{
			this.getFoundControllers().get(i).startPoll();
			
		}
	}
	/**
	 * Referee 0 and 6 skip the duplicate check, so several pads may share them. Any other number
	 * is refused if another pad already holds it; for example, if pad 1 has referee 2,
	 * updateRefereeID(0,2) returns false and pad 0 keeps its value. An index out of range is
	 * swallowed by the empty catches. The config is saved in every case, even after a refusal.
	 */
	public boolean updateRefereeID(int index,int refereeid)
	{
		boolean isok=true;
		if(refereeid==0)
		{
			try
			{
				this.getFoundControllers().get(index).setReferee(refereeid);
			}
			catch(Exception e)
			{
			}
		}
		else
		{
			if(refereeid==6)
			{
				try
				{
					this.getFoundControllers().get(index).setReferee(refereeid);
				}
				catch(Exception e)
				{
				}
			}
			else
			{
				for(int i=0;i<this.getFoundControllers().size();i++)
				{
					if(i!=index)
					{
						if(this.getFoundControllers().get(i).getReferee()==refereeid)
						{
							isok=false;
							break;
						}
					}
				}
				if(isok)
				{
					try
					{
						this.getFoundControllers().get(index).setReferee(refereeid);
					}
					catch(Exception f)
					{
					}
					
				}
			}
		}
		saveControllerConfig();
		return isok;
	}
	public void saveControllerConfig()
	{
		// Each pad becomes "index,name,referee,red1,red2,red3,blue1,blue2,blue3", with pads joined
		// by ";". A missing component leaves an empty field, for example "0,Pad,2,Button
		// 0,,,Button 1,,".
		String refprops="";
		for(int i=0;i<this.getFoundControllers().size();i++)
		{
			if(i>0)
				refprops+=";";
			refprops+=this.getFoundControllers().get(i).getIndex()+","+this.getFoundControllers().get(i).getController().getName()+","+this.getFoundControllers().get(i).getReferee();
			if(this.getFoundControllers().get(i).getRedscorecomp()!=null)
				refprops+=","+this.getFoundControllers().get(i).getRedscorecomp().getIdentifier().getName();
			else
				refprops+=",";
			if(this.getFoundControllers().get(i).getRedscorecomp2()!=null)
				refprops+=","+this.getFoundControllers().get(i).getRedscorecomp2().getIdentifier().getName();
			else
				refprops+=",";
			if(this.getFoundControllers().get(i).getRedscorecomp3()!=null)
				refprops+=","+this.getFoundControllers().get(i).getRedscorecomp3().getIdentifier().getName();
			else
				refprops+=",";
			if(this.getFoundControllers().get(i).getBluescorecomp()!=null)
				refprops+=","+this.getFoundControllers().get(i).getBluescorecomp().getIdentifier().getName();
			else
				refprops+=",";
			if(this.getFoundControllers().get(i).getBluescorecomp2()!=null)
				refprops+=","+this.getFoundControllers().get(i).getBluescorecomp2().getIdentifier().getName();
			else
				refprops+=",";
			if(this.getFoundControllers().get(i).getBluescorecomp3()!=null)
				refprops+=","+this.getFoundControllers().get(i).getBluescorecomp3().getIdentifier().getName();
			else
				refprops+=",";
		}
		AnzeigePropertiesHelper.setPpgamepadconfig(refprops);
		
		// Writes the properties out right away, so every referee change and every event 158
		// persists at once.
		AnzeigePropertiesHelper.saveAnzeigeProps();
		
	}
	public void loadRefereesFromProps()
	{
		
		// A blank config leaves every pad's referee and buttons as they are.
		if(!AnzeigePropertiesHelper.getPpgamepadconfig().trim().equals(""))
		{
			try
			{
				
			String[] refprops=AnzeigePropertiesHelper.getPpgamepadconfig().split(";");
			for(int i=0;i<refprops.length;i++)
			{
				String[] refprop=refprops[i].split(",");
				// An entry applies only to the pad at the same position and only if the controller
				// names match; the stored index field is never read. Entries beyond the list size
				// are ignored.
				if(i<this.getFoundControllers().size())
				{
					if(this.getFoundControllers().get(i).getController().getName().equals(refprop[1]))
					{
						System.out.println("Found controller name "+i+" "+refprop[1]);
						try
						{
							// A referee field that is not a number is skipped and leaves the pad's
							// current referee.
							int referee=Integer.parseInt(refprop[2]);
							this.getFoundControllers().get(i).setReferee(referee);
							
						}
						catch(Exception e)
						{
						}
						// Each score slot is filled only if the entry has that field, the field is
						// not blank and the slot is still null, so buttons already assigned are
						// kept. The first component whose identifier name matches wins.
						Component[] components=this.getFoundControllers().get(i).getController().getComponents();
						try
						{
							if(refprop.length>=4 &&  !refprop[3].trim().equals("") && this.getFoundControllers().get(i).getRedscorecomp()==null)
							{
								for(int j=0;j<components.length;j++)
								{
									if(components[j].getIdentifier().getName().equals(refprop[3]))
									{
										this.getFoundControllers().get(i).setRedscorecomp(components[j]);
										break;
									}
									
								}
							}
						}
						catch(Exception e)
						{
						}
						try
						{
							if(refprop.length>=5 && !refprop[4].trim().equals("") && this.getFoundControllers().get(i).getRedscorecomp2()==null)
							{
								for(int j=0;j<components.length;j++)
								{
									if(components[j].getIdentifier().getName().equals(refprop[4]))
									{
										this.getFoundControllers().get(i).setRedscorecomp2(components[j]);
										break;
									}
									
								}
							}
						}
						catch(Exception e)
						{
						}
						try
						{
							if(refprop.length>=6 && !refprop[5].trim().equals("") && this.getFoundControllers().get(i).getRedscorecomp3()==null)
							{
								for(int j=0;j<components.length;j++)
								{
									if(components[j].getIdentifier().getName().equals(refprop[5]))
									{
										this.getFoundControllers().get(i).setRedscorecomp3(components[j]);
										break;
									}
									
								}
							}
						}
						catch(Exception e)
						{
						}
						try
						{
							if(refprop.length>=7 && !refprop[6].trim().equals("") && this.getFoundControllers().get(i).getBluescorecomp()==null)
							{
								for(int j=0;j<components.length;j++)
								{
									if(components[j].getIdentifier().getName().equals(refprop[6]))
									{
										this.getFoundControllers().get(i).setBluescorecomp(components[j]);
										break;
									}
									
								}
							}
						}
						catch(Exception e)
						{
						}
						try
						{
							if(refprop.length>=8 && !refprop[7].trim().equals("") && this.getFoundControllers().get(i).getBluescorecomp2()==null)
							{
								for(int j=0;j<components.length;j++)
								{
									if(components[j].getIdentifier().getName().equals(refprop[7]))
									{
										this.getFoundControllers().get(i).setBluescorecomp2(components[j]);
										break;
									}
									
								}
							}
						}
						catch(Exception e)
						{
						}
						try
						{
							if(refprop.length>=9 && !refprop[8].trim().equals("") && this.getFoundControllers().get(i).getBluescorecomp3()==null)
							{
								for(int j=0;j<components.length;j++)
								{
									if(components[j].getIdentifier().getName().equals(refprop[8]))
									{
										this.getFoundControllers().get(i).setBluescorecomp3(components[j]);
										break;
									}
									
								}
							}
						}
						catch(Exception e)
						{
						}
					}
				}
				
				
				
			}
		}
		catch(Exception e)
		{
			// An entry with fewer than two fields throws when the name field is read outside the
			// inner tries, so it ends the loop and the remaining entries are not applied.
			e.printStackTrace();
		}
		}
	}
	
}
