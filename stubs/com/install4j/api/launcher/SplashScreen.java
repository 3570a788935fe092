/*
 * Stand-in for the splash screen of install4j's native launcher (com.install4j.api.launcher), which
 * is not served. There is no splash window: each message and the hide are logged.
 */
package com.install4j.api.launcher;

import java.util.logging.Logger;

public class SplashScreen {

	private static final Logger logger = Logger.getLogger(SplashScreen.class.getName());

	public static void writeMessage(String message) {
		logger.info("Splash: " + message);
	}

	public static void hide() {
		logger.info("Splash hidden");
	}
}
