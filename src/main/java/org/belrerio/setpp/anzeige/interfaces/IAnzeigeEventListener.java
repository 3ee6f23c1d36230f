package org.belrerio.setpp.anzeige.interfaces;

/**
 * A listener on the event bus of the AnzeigeController.
 */
public interface IAnzeigeEventListener {

	/**
	 * Called for each event sent on the bus.
	 * @param event the event code
	 * @param message the event's text
	 */
	void update(int event, String message);

	/**
	 * Adds the listener to the controller's list that it belongs to.
	 */
	void registerPanel();
}
