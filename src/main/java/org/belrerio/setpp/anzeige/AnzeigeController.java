/*
 * Keeps listeners for display events in four maps keyed by an integer mode, and delivers events to
 * them. Callers register by adding to the live list that a getListeners… method returns; a new
 * mode gets an empty list first. notifyListeners hands each listener in the Imp, plain and Last
 * maps to one background thread, so those groups are updated in that order and one at a time.
 * notifyEventListeners calls the fourth map's listeners directly on the calling thread. A lasttime
 * value is exposed through a getter and setter.
 */
package org.belrerio.setpp.anzeige;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.belrerio.setpp.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setpp.anzeige.matchtime.MatchtimeHelper;

public class AnzeigeController {
	/**
	 * Listeners in this map are queued first by notifyListeners; the plain and Last maps follow in
	 * field order.
	 */
	private HashMap<Integer, ArrayList<IAnzeigeEventListener>> listenersImp = new HashMap<Integer, ArrayList<IAnzeigeEventListener>>();
	private HashMap<Integer, ArrayList<IAnzeigeEventListener>> listeners = new HashMap<Integer, ArrayList<IAnzeigeEventListener>>();
	private HashMap<Integer, ArrayList<IAnzeigeEventListener>> listenersLast = new HashMap<Integer, ArrayList<IAnzeigeEventListener>>();
	private HashMap<Integer, ArrayList<IAnzeigeEventListener>> eventListeners = new HashMap<Integer, ArrayList<IAnzeigeEventListener>>();
	/**
	 * One worker thread runs every update from notifyListeners in submission order, so a slow
	 * listener delays all later ones.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * Set once, when the controller is built, to the helper's match time multiplied by 1000.
	 */
	private long lasttime = MatchtimeHelper.getMatchtime()*1000;
	
	public AnzeigeController(){
		
	}
	
	/**
	 * Synchronized so two notifications cannot interleave their submissions. Within each map the
	 * order of modes follows HashMap iteration and is not fixed.
	 */
	public synchronized void notifyListeners(int event,String message){	
		Set<Integer> setimp = listenersImp.keySet();
		Iterator<Integer> itimp = setimp.iterator();
		while (itimp.hasNext()) {
			List<IAnzeigeEventListener> list = listenersImp.get(itimp.next());
			Iterator<IAnzeigeEventListener> itlist = list.iterator();
			while(itlist.hasNext()){
				IAnzeigeEventListener alistener = itlist.next();
				// The update runs later on the executor thread, so this method returns before any
				// listener has been called.
				executor.submit(() -> {
					alistener.update(event,message);
				});
			}
		}
		Set<Integer> set = listeners.keySet();
		Iterator<Integer> it = set.iterator();
		while (it.hasNext()) {
			List<IAnzeigeEventListener> list = listeners.get(it.next());
			Iterator<IAnzeigeEventListener> itlist = list.iterator();
			while(itlist.hasNext()){
				IAnzeigeEventListener alistener = itlist.next();
				executor.submit(() -> {
					alistener.update(event,message);
				});
			}
		}
		Set<Integer> setlast = listenersLast.keySet();
		Iterator<Integer> itlast = setlast.iterator();
		while (itlast.hasNext()) {
			List<IAnzeigeEventListener> list = listenersLast.get(itlast.next());
			Iterator<IAnzeigeEventListener> itlist = list.iterator();
			while(itlist.hasNext()){
				IAnzeigeEventListener alistener = itlist.next();
				
				executor.submit(() -> {
					alistener.update(event,message);
				});
			}
		}
	}
	
	/**
	 * Returns the stored list itself, not a copy, so adding to it registers a listener for the
	 * mode. An unknown mode first gets a new empty list stored under it.
	 */
	public List<IAnzeigeEventListener> getListeners(int mode){
		if(listeners.containsKey(mode)) {
			return listeners.get(mode);
		}
		else {
			ArrayList<IAnzeigeEventListener> list = new ArrayList<IAnzeigeEventListener>(); 
			listeners.put(mode, list);
		    return listeners.get(mode);
		}
	}
	
	public List<IAnzeigeEventListener> getListenersImp(int mode){
		if(listenersImp.containsKey(mode)) {
			return listenersImp.get(mode);
		}
		else {
			ArrayList<IAnzeigeEventListener> list = new ArrayList<IAnzeigeEventListener>(); 
			listenersImp.put(mode, list);
		    return listenersImp.get(mode);
		}
	}
	
	public List<IAnzeigeEventListener> getListenersLast(int mode){
		if(listenersLast.containsKey(mode)) {
			return listenersLast.get(mode);
		}
		else {
			ArrayList<IAnzeigeEventListener> list = new ArrayList<IAnzeigeEventListener>(); 
			listenersLast.put(mode, list);
		    return listenersLast.get(mode);
		}
	}
	
	/**
	 * Returns the live map, so changes made through it change who is notified.
	 */
	public HashMap<Integer,ArrayList<IAnzeigeEventListener>> getAllLists(){
		return listeners;
	}
	
	public HashMap<Integer,ArrayList<IAnzeigeEventListener>> getAllListsImp(){
		System.out.println("remove all imp");
		return listenersImp;
	}
	
	public HashMap<Integer,ArrayList<IAnzeigeEventListener>> getAllListsLast(){
		return listenersLast;
	}
	
	public long getLasttime() {
		return lasttime;
	}

	public void setLasttime(long lasttime) {
		this.lasttime = lasttime;
	}

	/**
	 * Does nothing if the mode or the listener is absent. Any exception while removing is printed
	 * and swallowed.
	 */
	public void removeFromListenersLast(int mode,IAnzeigeEventListener ial) {
		if(listenersLast.containsKey(mode)) {
			try {
				if(listenersLast.get(mode).contains(ial)) {
					listenersLast.get(mode).remove(ial);
					System.out.println("Remove from AnzeigeController: "+ial.getClass().getName());
				}
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public List<IAnzeigeEventListener> getEventListeners(int mode){
		if(eventListeners.containsKey(mode)) {
			return eventListeners.get(mode);
		}
		else {
			ArrayList<IAnzeigeEventListener> list = new ArrayList<IAnzeigeEventListener>(); 
			eventListeners.put(mode, list);
		    return eventListeners.get(mode);
		}
	}
	
	/**
	 * Unlike notifyListeners, each update runs on the caller's thread before the next one. A
	 * listener that throws stops the remaining ones, and the exception reaches the caller.
	 */
	public synchronized void notifyEventListeners(int event,String message){	
		Set<Integer> setevent = eventListeners.keySet();
		Iterator<Integer> itevent = setevent.iterator();
		while (itevent.hasNext()) {
			List<IAnzeigeEventListener> list = eventListeners.get(itevent.next());
			Iterator<IAnzeigeEventListener> itlist = list.iterator();
			while(itlist.hasNext()){
				IAnzeigeEventListener alistener = itlist.next();
				alistener.update(event, message);
			}
		}
	}
}
