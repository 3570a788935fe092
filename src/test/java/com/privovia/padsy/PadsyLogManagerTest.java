package com.privovia.padsy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privovia.TestSupport;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs PadsyLogManager.main, which logs before and after setting level WARNING, count 2 and limit
 * 100 bytes, in a fresh working folder.
 */
class PadsyLogManagerTest {

	@TempDir
	Path dir;

	@Test
	void logsIntoTheLogFolderAndKeepsItsSettingsForTheNextRun() throws Exception {
		assertEquals(0, TestSupport.runJava(dir, List.of(), PadsyLogManager.class.getName()).exitCode());

		Properties settings = new Properties();
		settings.loadFromXML(Files.newInputStream(dir.resolve("logging.properties")));
		assertEquals("WARNING", settings.getProperty("level"));
		assertEquals("2", settings.getProperty("count"));
		assertEquals("100", settings.getProperty("limit"));
		// The last two records passed the limit of 100 bytes, so the file was rotated, and a count
		// of 2 keeps two files.
		String rotated = Files.readString(dir.resolve("Log/Padsy1.log"));
		assertTrue(rotated.contains("\nWARNING: warning\n") && rotated.contains("\nSEVERE: severe\n"), rotated);
		assertFalse(rotated.contains("INFO"), rotated);
		assertEquals(0, Files.size(dir.resolve("Log/Padsy0.log")));
		assertFalse(Files.exists(dir.resolve("Log/Padsy2.log")));

		TestSupport.Result console = TestSupport.runJava(dir, List.of("-Dcom.privovia.padsy.logger.console=true"),
				PadsyLogManager.class.getName());

		assertTrue(console.output().contains("WARNING: warning"), console.output());
		// The level WARNING of the first run applies from the start
		assertFalse(console.output().contains("INFO: info"), console.output());
	}

	@Test
	void reportsALogFolderItCannotWriteTo() throws Exception {
		Files.writeString(dir.resolve("Log"), "");

		TestSupport.Result result = TestSupport.runJava(dir, List.of(), PadsyLogManager.class.getName());

		assertTrue(result.output().contains("Can't set up file logging"), result.output());
	}
}
