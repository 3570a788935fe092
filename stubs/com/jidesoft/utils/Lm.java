/*
 * Stand-in for JIDE's commercial licence check (com.jidesoft.utils.Lm), which is not served.
 * It never accepts a key: it only logs that the licence was not verified.
 */
package com.jidesoft.utils;

import java.util.logging.Logger;

public class Lm {

	private static final Logger logger = Logger.getLogger(Lm.class.getName());

	public static void verifyLicense(String companyName, String projectName, String licenseKey) {
		logger.warning("JIDE licence for \"" + projectName + "\" of \"" + companyName
				+ "\" was not verified: this stand-in accepts no key");
	}
}
