package com.privovia.database;

import java.util.logging.Filter;
import java.util.logging.LogRecord;

/**
 * Keeps records from every class except those under the launcher, padsy and graphics packages.
 */
class RepairToolLogFilter implements Filter {

    public boolean isLoggable(LogRecord record) {
        // set to true, if the logging root should be logged
        boolean retval = true;

        String className = record.getSourceClassName();

        // These are prefix matches, so "com.privovia.padsyX" is dropped as well.
        if (className.startsWith("com.privovia.PadsyLauncher") ||
            className.startsWith("com.privovia.padsy") ||
            className.startsWith("com.privovia.graphics")) {
            retval = false;
        }

        return retval;
    }
}
