package com.privovia.database;

import java.io.CharArrayWriter;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * Turns each log record into a header line of date, short class name and method, then tab-indented
 * lines for level and message, each parameter, and any stack trace.
 */
class RepairToolFormatter extends Formatter {

	private final static String STR_SPACE = " ";

	private final static String STR_TAB = "\t";

	private final static String STR_RET = "\n";

	/*****************************************************
	 *<br>
	 * <br>Description:
	 * <br>Gibt Logrecord als String formatiert zurueck
	 * <br>
	 * <br>Vorbedingungen: Ein Objekt dieser Klasse muss instanziert
	 * und in der Konfigurationsdatei konfiguriert
	 * sein.
	 * <br>Nachbedingungen: -
	 * <br>
	 * @param record Log Record
	 * @return Gibt Logrecord als String formatiert zurueck
	 *
	 *******************************************************/
	public String format(LogRecord record) {
		// The date uses the default locale's medium date and time style, so the header looks
		// different on machines with different locales.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(record.getMillis());
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
				DateFormat.MEDIUM);
		String datum = df.format(cal.getTime());

		// Ausgabeformat:
		// Datum Class Methode
		// TAB LEVEL: text
		// TAB (parameter): parameter
		// TAB*** Error: error
		String className = record.getSourceClassName();
		// Strips the 13-character "com.privovia." prefix, so "com.privovia.database.X" becomes
		// "database.X" before the next check.
		if (className.startsWith("com.privovia."))
			className = className.substring(13);
		
		// Runs only after the first strip, so "database.X" loses its 9 characters and the header
		// shows just "X".
		if (className.startsWith("database."))
			className = className.substring(9);

		String retval = datum + STR_SPACE + className + STR_SPACE
				+ record.getSourceMethodName() + STR_RET;

		// Nachste Zeile: LEVEL: text
		retval += STR_TAB + record.getLevel().getName() + ": " + record.getMessage() + STR_RET;

		// Nachste Zeile: Parameter
		Object[] param = record.getParameters();

		// Parameters are numbered from 1; a null entry shows as "null".
		if (param != null)
			for (int i = 0; i < param.length; i++)
				retval += STR_TAB + "(" + (i+1) + ")=" + String.valueOf(param[i]) + STR_RET;

		// Nachste Zeile: *** Error:
		Throwable th = record.getThrown();

		if (th != null) {
			CharArrayWriter stackWriter = new CharArrayWriter();
			th.printStackTrace(new PrintWriter(stackWriter));
			// The stack trace starts right after "*** Error:" on the same line, with no space or
			// newline between them.
			retval += STR_TAB + "*** Error:" + stackWriter.toString();
		}

		return retval;
	}

}
