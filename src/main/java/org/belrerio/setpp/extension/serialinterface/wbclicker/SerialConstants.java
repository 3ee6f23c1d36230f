package org.belrerio.setpp.extension.serialinterface.wbclicker;

public class SerialConstants {

	/** Milliseconds to wait before each write to the clicker master. */
	private static final long WB_SLEEP = 100;

	public static long getWB_SLEEP() {
		return WB_SLEEP;
	}
}
