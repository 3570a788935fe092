/*
 * Logs each uncaught throwable at SEVERE with its thread's name and stack trace; it does not
 * rethrow the throwable or end the program.
 */
package com.privovia;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implementierung fuer den Standard Exceptionhandler
 *
 */
public class PadsyUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
	
    /**
	 * Logger
	 */
	private final static Logger logger = Logger.getLogger(PadsyUncaughtExceptionHandler.class.getName());
	
	@Override
	public void uncaughtException(Thread t, Throwable e) {
		logger.log(Level.SEVERE, "Uncaught Exception in Thread: \"" + t.getName() + "\"", e);	
	}

}
