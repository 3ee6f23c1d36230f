package org.belrerio.setpp.anzeige.log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * One line per record: the time, the level and the message.
 */
public class AnzeigeLogFormatter extends Formatter {

	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

	@Override
	public synchronized String format(LogRecord record) {
		return dateFormat.format(new Date(record.getMillis())) + " " + record.getLevel() + " "
				+ formatMessage(record) + System.lineSeparator();
	}
}
