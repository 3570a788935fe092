/*
 * Starts a program whose main class is named by the first argument. It sets up logging and the
 * default handler for uncaught exceptions, loads that class through a new PadsyClassLoader with no
 * extra URLs, and calls its static main with the remaining arguments; any launch failure is
 * reported on stderr and in the log.
 */
package com.privovia;

import com.privovia.padsy.PadsyClassLoader;
import com.privovia.padsy.PadsyLogManager;

import java.lang.reflect.Method;
import java.net.URL;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AppLauncher {
	private final static Logger logger = Logger.getLogger(AppLauncher.class.getName());

	public static void main(String[] args)
	{
		// Log-Manager einrichten
		PadsyLogManager.getInstance();

		// Exception Handler setzen
		Thread.setDefaultUncaughtExceptionHandler(new PadsyUncaughtExceptionHandler());

		try
		{
			URL[]				baseURL = new URL[0];
			ClassLoader			padsyClassLoader = PadsyClassLoader.createInstance(baseURL);
			// With no arguments, args[0] throws ArrayIndexOutOfBoundsException, which the catch
			// below handles like any other launch failure.
			Class<?>			applicationClass = padsyClassLoader.loadClass(args[0]);
			Method				startMethode = applicationClass.getDeclaredMethod("main", String[].class);
			String[]			mainArgs = Arrays.copyOfRange(args, 1, args.length);
			// The String[] is wrapped in an Object[] so that it reaches main as one argument
			// instead of being spread across invoke's varargs.
			startMethode.invoke(null, new Object[] {mainArgs});
		}
		catch (Exception ex)
		{
			System.err.println("can't start application: " + ex.getMessage()); //$NON-NLS-1$
			logger.log(Level.SEVERE, "can't start application", ex); //$NON-NLS-1$
			// A failed launch exits with status 1.
			System.exit(1);
		}
	}
}
