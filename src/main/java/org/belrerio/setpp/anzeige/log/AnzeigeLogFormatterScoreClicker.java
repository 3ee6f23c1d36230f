package org.belrerio.setpp.anzeige.log;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * The bare message, one record per line: SETPPScorelogServlet splits each line of the score
 * clicker log by spaces at fixed positions.
 */
public class AnzeigeLogFormatterScoreClicker extends Formatter {

	@Override
	public String format(LogRecord record) {
		return formatMessage(record) + System.lineSeparator();
	}
}
