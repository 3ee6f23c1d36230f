/*
 * Mutable holder that pairs an integer event code with a text message; until set, they are -1 and
 * an empty string.
 */
package org.belrerio.setpp.anzeige.beans;

public class AnzeigeEvent {
    private String message = "";
    private int event = -1;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }
}
