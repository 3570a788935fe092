package com.privovia;

import com.privovia.padsy.PadsyClassLoader;
import com.privovia.padsy.PadsyLogManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.ProxySelector;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.tanukisoftware.wrapper.WrapperListener;
import org.tanukisoftware.wrapper.WrapperManager;

/**
 * Service fuer den PADSY-Server. Hauptaufgabe ist den ClassLoader zu initialisieren.
 *
 */
public class PadsyServerService implements WrapperListener
{

	private final static Logger logger = Logger.getLogger(PadsyServerService.class.getName());

	/**
	 * schreibe kompletten output des servers in eine datei.
	 */
	private static String OUTPUT_STRING = "output";
	private static String OUTPUT_TRACE_STRING = "trace";
	
	private static String PADSY_OUTLOG_FILE = "padsy.out";

	private static String PADSY_ERRLOG_FILE = "padsy.err";

	private static String PADSY_LOG = ".log";

	private static String PADSY_OUTPUT_DIR = "Log";

	/**
	 * Instanz des RmiPadsyServer
	 */
	private Object		server;
	
	/**
	 * Klasse
	 */
	private Class		serverClass;

	private Method		startMethode;

	/**
	 * Methode fuer das Herunterfahren des Server
	 */
	private Method		stopMethode;

	/**
	 * Erzeugt die einzige Instanz dieses Wrapper-Listeners.
	 */
	private PadsyServerService() {
		try {
			// Assumes main already created the loader; createInstance is called again here with no
			// extra URLs.
			ClassLoader padsyClassLoader = PadsyClassLoader.createInstance(new URL[0]);

			// Any failure leaves serverClass or the methods null, so start later fails, logs and
			// returns an exit code.
			serverClass = padsyClassLoader.loadClass("com.privovia.padsy.remote.RmiPadsyServerImpl");

			startMethode = findMethode(serverClass,"publishServer");
			
			stopMethode = findMethode(serverClass,"shutDown");
		}
		catch (Throwable ex) {
			logger.log (Level.SEVERE, "Cant find PADSY-Server class.", ex);
		}
	}
	
	/**
	 * Applikation starten
	 */
	public Integer start(String[] args) {
		try {
			// Server instanzieren und starten
			server = serverClass.newInstance();
			// Start ueber Reflection
			startMethode.invoke(server);
		}
		catch (Throwable t) {
			logger.log (Level.SEVERE, "Can't start PADSY server.", t);
			// An exit code tells the wrapper that the start failed.
			return 1;
		}
		
		// Returning null tells the wrapper that startup went on.
		return null;
	}
	
	public int stop(int exitCode) {
		// server is cleared only after a successful shutDown, so a failed stop leaves it set.
		if ( server != null ) {
			try {
				stopMethode.invoke(server);
				server = null;
			}
			catch (Throwable t) {
				logger.log (Level.SEVERE, "Can't stop PADSY server.", t);
			}
		}
		
		return exitCode;
	}

	public void controlEvent(int typ) {
		if (!WrapperManager.isControlledByNativeWrapper()) {
			// Only when running without the native wrapper do console close events stop the JVM
			// here.
			if ((typ == WrapperManager.WRAPPER_CTRL_C_EVENT)
			 || (typ == WrapperManager.WRAPPER_CTRL_CLOSE_EVENT)
			 || (typ == WrapperManager.WRAPPER_CTRL_SHUTDOWN_EVENT)) {
				// The Wrapper is not being used so the default
				// action for these keys, is to kill the JVM.
				WrapperManager.stop(0);
			}
		}
	}

	/**
	 * Returns the first public method with this name, or null if there is none.
	 */
	public Method findMethode(Class clazz, String methodenName) {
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

	/**
	 * Main-Methode erzeugt die einzige Instanz des Wrappers.
	 */
	public static void main(String[] args)
	{
	    // System properties are logged before any redirection of stdout and stderr.
	    logger.info("java.vendor=" + System.getProperty("java.vendor"));
	    logger.info("java.runtime.version=" + System.getProperty("java.runtime.version"));
	    logger.info("java.library.path=" + System.getProperty("java.library.path"));
	    logger.info("os.name=" + System.getProperty("os.name"));
	    logger.info("os.arch=" + System.getProperty("os.arch"));
	    logger.info("os.version=" + System.getProperty("os.version"));
	    logger.info("user.dir=" + System.getProperty("user.dir"));
	    logger.info("user.country=" + System.getProperty("user.country"));
	    logger.info("user.language=" + System.getProperty("user.language"));
	    logger.info("user.timezone=" + System.getProperty("user.timezone"));
	    logger.info("file.encoding=" + System.getProperty("file.encoding"));

	    // Unter macOS 10.13/10.14 die Zeitzone fest auf Europe/Berlin setzen
	    if (System.getProperty("os.name").startsWith("Mac"))
	    {
			// Both 10.13 and 10.14 get the same fixed zone; other versions keep the JVM default.
			if (System.getProperty("os.version").startsWith("10.13"))
			{
				TimeZone tz = TimeZone.getTimeZone("Europe/Berlin");
			    TimeZone.setDefault(tz);
			}
			else if (System.getProperty("os.version").startsWith("10.14"))
			{
				TimeZone tz = TimeZone.getTimeZone("Europe/Berlin");
			    TimeZone.setDefault(tz);
			}
	    }

	    Calendar             c = Calendar.getInstance();
		logger.info("system date: " + c.getTime().toString());
		
		// Set logging up early
		System.setProperty("com.privovia.padsy.logger.console", "true");
		
		
		// Log-Manager einrichten
		PadsyLogManager.getInstance();
		
		boolean output = false;
		boolean trace = false;
		// Unless the property is true, the default ProxySelector is removed so sockets connect
		// directly.
		boolean useOldSocketType = ! Boolean.getBoolean("com.privovia.padsy.remote.proxy");
		
		// Workarround for new proxy type
		if ( useOldSocketType ) {
			logger.fine("Use old SocketConnection");
			ProxySelector.setDefault(null);
		}
		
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
		if (trace)
		{
			SimpleDateFormat sdf = new SimpleDateFormat("_yyyy_MM_dd_HH_mm_ss");
			Calendar cl = Calendar.getInstance();
			String date = sdf.format(cl.getTime());

			try
			{
				// Verzeichnis nur erzeugen, wenn Logs erwuenscht
				new File(PADSY_OUTPUT_DIR).mkdirs();

				System.setOut(new PrintStream(new FileOutputStream(PADSY_OUTPUT_DIR + File.separator + PADSY_OUTLOG_FILE
						+ date + PADSY_LOG)));
				System.setErr(new PrintStream(new FileOutputStream(PADSY_OUTPUT_DIR + File.separator + PADSY_ERRLOG_FILE
						+ date + PADSY_LOG)));
			} catch (Exception e)
			{
				// On failure the streams stay on the console, and the server continues.
				logger.log(Level.WARNING, "Can't create logfiles.", e);
			}
		}
		else if (!output)
		{
			try
			{
				System.setOut(new PrintStream(new FileOutputStream(PADSY_OUTLOG_FILE + PADSY_LOG)));
				System.setErr(new PrintStream(new FileOutputStream(PADSY_ERRLOG_FILE + PADSY_LOG)));
			}
			catch (Exception e)
			{
				logger.log(Level.WARNING, "Can't create logfiles.", e);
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

				if (path.endsWith(File.separator + ".")) //$NON-NLS-1$
				{

					logger.fine("Remove dot from Path: " + path); //$NON-NLS-1$
					// Strips the trailing separator and dot from the working directory path.
					path = path.substring(0, path.length() - 2);

				}
				baseURL = new URL[1];

				baseURL[0] = new File(path).toURI().toURL();

				logger.fine("addUrl: " + baseURL[0].toString()); //$NON-NLS-1$
			} else
			{
				baseURL = new URL[0];
			}

			// Created before the wrapper starts so the constructor's own createInstance call finds
			// the server classes.
			PadsyClassLoader.createInstance(baseURL);
		}
		catch (Throwable t)
		{
			logger.log (Level.SEVERE, "Cant start PADSY-Server.", t);
		}

		// Runs even if loader setup failed; the error then appears when the service constructor
		// loads the server class.
		WrapperManager.start(new PadsyServerService(), args);
	}
}
