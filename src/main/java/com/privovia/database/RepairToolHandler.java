/*
 * Sends log records to the file "repair.log", formatted by RepairToolFormatter and screened by
 * RepairToolLogFilter.
 */
package com.privovia.database;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.logging.StreamHandler;

public class RepairToolHandler extends StreamHandler {

	public final static String LOGGING_FILE = "repair.log";

	//Konstruktor
	public RepairToolHandler() throws FileNotFoundException {
		// The relative path resolves against the working directory, an existing log is
		// overwritten, and an unopenable file throws FileNotFoundException.
		super(new FileOutputStream(LOGGING_FILE), new
			  RepairToolFormatter());
		setFilter(new RepairToolLogFilter());
	}
}
