package org.belrerio.setpp.anzeige.interfaces;

/**
 * A small clock window that shows the running timer of a component.
 */
public interface ITimer {

	void updateTimerLabel(String timestring);
}
