/*
 * Starts the database tool after preparing its runtime. It reads the "output" and "trace" flags to
 * decide where stdout and stderr go, builds a PadsyClassLoader (adding the current directory in EW
 * mode), and sets PadsyLookAndFeel. It then loads DatabaseTool through that loader and calls its
 * main, found by findMethode. A launch failure is logged and shown in an error dialog.
 */
package com.privovia;

import com.privovia.padsy.PadsyClassLoader;
import com.privovia.padsy.PadsyLogManager;
import com.privovia.plaf.PadsyLookAndFeel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * Programm stellt Methoden zum Manipulieren der Datenbank zur verfuegung.
 *
 */
public class DatabaseRepairTool
{

	/** logger */
	private final static Logger logger = Logger.getLogger(DatabaseRepairTool.class.getName());

	/**
	 * schreibe kompletten output in eine datei.
	 */
	private static String OUTPUT_STRING = "output";
	/**
	 * The file name parts below combine with the timestamp in trace mode into, for example,
	 * Log/padsy.out_<timestamp>.log.
	 */
	private static String OUTPUT_TRACE_STRING = "trace";
	
	static String PADSY_OUTLOG_FILE = "padsy.out";

	static String PADSY_ERRLOG_FILE = "padsy.err";

	static String PADSY_LOG = ".log";

	static String PADSY_OUTPUT_DIR = "Log";

	public static void main(String[] args)
	{
		// Vor der eigentlichen Nutzung initialisieren
		PadsyLogManager.getInstance();

		// Flags may appear in any position; if both are given, trace takes precedence because it
		// is tested first.
		boolean output = false;
		boolean trace = false;

		if (args != null)
		{
			for (int i = 0; i < args.length; i++)
			{
				if ((args[i].equals(OUTPUT_STRING)))
				{
					output = true;
				} else if ((args[i].equals(OUTPUT_TRACE_STRING)))
				{
					trace = true;
				}
			}
		}
		// With neither flag, output goes to fixed files in the working directory; with "output"
		// alone, the console streams are kept.
		if (trace)
		{
			SimpleDateFormat sdf = new SimpleDateFormat("_yyyy_MM_dd_HH_mm_ss");
			Calendar cl = Calendar.getInstance();
			String date = sdf.format(cl.getTime());

			try
			{
				// Verzeichnis nur erzeugen, wenn Logs erwuenscht
				new File(PADSY_OUTPUT_DIR).mkdirs();

				// FileOutputStream without append overwrites any existing file of the same name.
				System.setOut(new PrintStream(new FileOutputStream(PADSY_OUTPUT_DIR + File.separator + PADSY_OUTLOG_FILE
						+ date + PADSY_LOG)));
				System.setErr(new PrintStream(new FileOutputStream(PADSY_OUTPUT_DIR + File.separator + PADSY_ERRLOG_FILE
						+ date + PADSY_LOG)));
			} catch (Exception ignoreEx)
			{
			}
		}
		else if (!output)
		{
			try
			{
				System.setOut(new PrintStream(new FileOutputStream(PADSY_OUTLOG_FILE + PADSY_LOG)));
				// A failure is ignored silently, so any stream not yet replaced stays on the
				// console.
				System.setErr(new PrintStream(new FileOutputStream(PADSY_ERRLOG_FILE + PADSY_LOG)));
			}
			catch (Exception ignoreEx)
			{
			}
		}
		
		try
		{
			URL[] baseURL;
			// Im EW-Modus das aktuelle Verzeichnis in den Klassenpfad aufnehmen
			if (args.length > 0 && args[0].compareToIgnoreCase("EW") == 0) //$NON-NLS-1$
			{
				logger.fine("EW-Modus"); //$NON-NLS-1$
				File currentDir = new File("."); //$NON-NLS-1$
				String path = currentDir.getAbsolutePath();

				// For example, "/opt/app/." loses its last two characters and becomes "/opt/app".
				if (path.endsWith(File.separator + ".")) //$NON-NLS-1$
				{

					logger.fine("Remove dot from Path: " + path); //$NON-NLS-1$
					path = path.substring(0, path.length() - 2);

				}
				baseURL = new URL[1];

				baseURL[0] = new File(path).toURL();

				logger.fine("addUrl: " + baseURL[0].toString()); //$NON-NLS-1$
			} else
			{
				baseURL = new URL[0];
			}

			ClassLoader			padsyClassLoader = PadsyClassLoader.createInstance(baseURL);
			try
			{
				// If the look and feel cannot be set, only a stack trace is printed and the launch
				// continues.
				UIManager.setLookAndFeel(new PadsyLookAndFeel());
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			Class databaseToolClass = padsyClassLoader.loadClass("com.privovia.database.DatabaseTool");


			Method mainMethod = findMethode(databaseToolClass,"main");
			// new Object[1] holds a single null, so DatabaseTool's main receives null as its args;
			// if findMethode found nothing, this throws and the catch below shows the dialog.
			mainMethod.invoke(null, new Object[1]);
		}
		catch (Exception ex1)
		{
			logger.log (Level.SEVERE, "Cant start DatabaseRepairTool." , ex1);
			JOptionPane.showMessageDialog(null,"DatabaseRepairTool could not be started.\nPlease look into the log files.","Error",JOptionPane.ERROR_MESSAGE);
		}
	}



	/**
	 * Scans the public methods, including inherited ones, and returns the first one with a
	 * matching name, ignoring parameter types; it returns null if there is no match.
	 */
	public static Method findMethode(Class clazz, String methodenName) {
		Method retval = null;

		Method[] methods = clazz.getMethods();
		for (int i=0;i<methods.length;i++)  {
			if ( (methods[i].getName()).equals(methodenName) ) {
				retval = methods[i];
				break;
			}
		}

		return retval;
	}
}
