/*
 * Each test runs WindowDriver, and with it PadsyStarter.main, as a separate java process in a
 * temporary folder. It then inspects the console output, the files left in that folder and
 * Log/Padsy0.log. WindowDriver prints "DIALOG" and the message for each dialog, and "MAIN WINDOW"
 * when the PADSY frame shows, then presses its quit button. These markers tell which path the
 * start took. The last test instead calls copyTree directly in this JVM.
 */
package com.privovia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Random;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts PADSY in its own JVM and working folder, through WindowDriver.
 */
class PadsyStarterTest {

	@TempDir
	Path dir;

	/**
	 * options go before the main class as JVM options, and args after it as program arguments.
	 */
	private TestSupport.Result start(List<String> options, String... args) throws Exception {
		return TestSupport.runJava(dir, options, WindowDriver.class.getName(), args);
	}

	@Test
	void startOpensTheMainWindowAndQuitEndsIt() throws Exception {
		TestSupport.Result result = start(List.of(), "output");

		assertEquals(0, result.exitCode(), result.output());
		// "output" keeps System.out on the console
		assertTrue(result.output().contains("MAIN WINDOW\n"), result.output());
		// WindowDriver prints java.io.tmpdir from inside the started JVM. Path.resolve does not
		// normalize, so the expected text holds the ./Temp segment as written.
		assertTrue(result.output().contains("tmpdir=" + dir.resolve("./Temp")), result.output());
		String log = Files.readString(dir.resolve("Log/Padsy0.log"));
		assertTrue(log.contains("Splash: Searching for updates"), log);
		assertTrue(log.contains("Task stopped: MemoryMonitor"), log);
		assertTrue(log.contains("Kernel is finished."), log);
	}

	@Test
	void startInstallsAndRemovesFilesEmptiesTempAndRedirectsOutput() throws Exception {
		// Installation mirrors the working folder: its files should replace or add the working
		// copies. Each file named in UnInstallation marks the same file in the working folder for
		// deletion.
		Files.createDirectories(dir.resolve("Installation/JarFiles"));
		Files.writeString(dir.resolve("Installation/JarFiles/new.jar"), "new");
		Files.writeString(dir.resolve("Installation/present.txt"), "updated");
		Files.writeString(dir.resolve("present.txt"), "old");
		Files.createDirectories(dir.resolve("UnInstallation"));
		Files.writeString(dir.resolve("UnInstallation/obsolete.txt"), "");
		Files.writeString(dir.resolve("obsolete.txt"), "obsolete");
		Files.createDirectories(dir.resolve("Temp/sub"));
		Files.writeString(dir.resolve("Temp/sub/left.tmp"), "left");

		TestSupport.Result result = start(List.of());

		assertEquals(0, result.exitCode(), result.output());
		assertEquals("new", Files.readString(dir.resolve("JarFiles/new.jar")));
		assertEquals("updated", Files.readString(dir.resolve("present.txt")));
		assertFalse(Files.exists(dir.resolve("Installation/present.txt")));
		assertFalse(Files.exists(dir.resolve("obsolete.txt")));
		assertFalse(Files.exists(dir.resolve("UnInstallation/obsolete.txt")));
		// Temp must end up empty, including the nested folder sub and its file.
		try (Stream<Path> temp = Files.list(dir.resolve("Temp"))) {
			assertEquals(0, temp.count());
		}
		// Without "output" or "trace" stdout and stderr go to files
		assertFalse(result.output().contains("tmpdir="), result.output());
		assertTrue(Files.readString(dir.resolve("padsy.out.log")).contains("tmpdir="));
		assertTrue(Files.exists(dir.resolve("padsy.err.log")));
	}

	@Test
	void startGoesOnWhenTheTempFolderCanNotBeMade() throws Exception {
		// A plain file named Temp keeps the folder from being made.
		Files.writeString(dir.resolve("Temp"), "");

		TestSupport.Result result = start(List.of(), "output");

		assertEquals(0, result.exitCode(), result.output());
		assertTrue(result.output().contains("MAIN WINDOW\n"), result.output());
	}

	@Test
	void traceWritesDatedFilesUnderTheUserFolderInJustGuiMode() throws Exception {
		// In JustGui mode the working files live in .PADSY under user.home, which the options
		// point into the temporary folder.
		Path padsyHome = dir.resolve("home/.PADSY");

		TestSupport.Result result = start(List.of("-Dcom.privovia.padsy.JustGui=true", "-Duser.home=" + dir.resolve("home")), "trace");

		assertEquals(0, result.exitCode(), result.output());
		try (Stream<Path> logs = Files.list(padsyHome.resolve("Log"))) {
			List<String> names = logs.map(p -> p.getFileName().toString()).toList();
			// The name must be padsy.err_ followed by a four-digit number and five two-digit
			// numbers, joined by underscores.
			assertTrue(names.stream().anyMatch(n -> n.matches("padsy\\.err_\\d{4}(_\\d\\d){5}\\.log")), names.toString());
			Path out = padsyHome.resolve("Log").resolve(names.stream().filter(n -> n.startsWith("padsy.out_")).findFirst().get());
			// The expected Temp path has its links resolved, so the printed property must match
			// that resolved form.
			assertTrue(Files.readString(out).contains("tmpdir=" + padsyHome.resolve("Temp").toRealPath()));
		}
		assertTrue(Files.readString(padsyHome.resolve("Log/Padsy0.log")).contains("Kernel is finished."));
	}

	@Test
	void demoStartOutsideTheDemoVolumeIsRefused() throws Exception {
		// user.home points into the temporary folder. The process still ends with code 0, because
		// the refusal appears only as a dialog and in .PADSY/Log/Padsy0.log.
		TestSupport.Result result = start(List.of("-Dcom.privovia.padsy.Demo=true", "-Duser.home=" + dir), "output");

		assertEquals(0, result.exitCode(), result.output());
		assertTrue(result.output().contains("DIALOG PADSY could not be started."), result.output());
		assertFalse(result.output().contains("MAIN WINDOW"), result.output());
		assertTrue(Files.readString(dir.resolve(".PADSY/Log/Padsy0.log")).contains("Can't start PADSY DEMO"));
	}

	@Test
	void updateIsStagedAndInstalledAtTheNextStart() throws Exception {
		// The update source lies outside work and is named by the UpdatePath property. changed.txt
		// differs from the working copy while same.txt is equal to it.
		Path work = Files.createDirectories(dir.resolve("work"));
		Path update = Files.createDirectories(dir.resolve("update/JarFiles"));
		Files.writeString(update.resolve("new.jar"), "new");
		Files.writeString(dir.resolve("update/changed.txt"), "changed");
		Files.writeString(work.resolve("changed.txt"), "old");
		Files.writeString(dir.resolve("update/same.txt"), "same");
		Files.writeString(work.resolve("same.txt"), "same");
		List<String> options = List.of("-Dcom.privovia.padsy.UpdatePath=" + dir.resolve("update"));

		TestSupport.Result first = TestSupport.runJava(work, options, WindowDriver.class.getName(), "output");

		assertEquals(0, first.exitCode(), first.output());
		// The first run stages the update into Installation and shows a dialog instead of the main
		// window. same.txt is not staged because it matches the working copy.
		assertTrue(first.output().contains("DIALOG An update of PADSY was loaded."), first.output());
		assertFalse(first.output().contains("MAIN WINDOW"), first.output());
		assertTrue(Files.exists(work.resolve("Installation/JarFiles/new.jar")));
		assertTrue(Files.exists(work.resolve("Installation/changed.txt")));
		assertFalse(Files.exists(work.resolve("Installation/same.txt")));

		// The second run, with the same options, installs what the first one staged, shows no
		// dialog and opens the main window.
		TestSupport.Result second = TestSupport.runJava(work, options, WindowDriver.class.getName(), "output");

		assertEquals(0, second.exitCode(), second.output());
		assertTrue(second.output().contains("MAIN WINDOW"), second.output());
		assertFalse(second.output().contains("DIALOG"), second.output());
		assertEquals("new", Files.readString(work.resolve("JarFiles/new.jar")));
		assertEquals("changed", Files.readString(work.resolve("changed.txt")));
	}

	@Test
	void copyTreeCopiesNestedFilesAndCopyFileEveryByte() throws Exception {
		// 102407 bytes is not a multiple of any power-of-two buffer size above one, so a copy in
		// such blocks ends with a partial block. Seed 1 makes the content the same on every run.
		byte[] large = new byte[100 * 1024 + 7];
		new Random(1).nextBytes(large);
		Files.createDirectories(dir.resolve("source/sub"));
		Files.write(dir.resolve("source/sub/large.bin"), large);
		Files.write(dir.resolve("source/empty.bin"), new byte[0]);

		PadsyStarter.copyTree(dir.resolve("source").toFile(), dir.resolve("copy").toFile());
		// A missing source copies nothing, throws nothing and creates no target folder.
		PadsyStarter.copyTree(dir.resolve("missing").toFile(), dir.resolve("nothing").toFile());

		assertArrayEquals(large, Files.readAllBytes(dir.resolve("copy/sub/large.bin")));
		assertEquals(0, Files.size(dir.resolve("copy/empty.bin")));
		// The source file is still there, so copyTree copies rather than moves.
		assertTrue(Files.exists(dir.resolve("source/sub/large.bin")));
		assertFalse(Files.exists(dir.resolve("nothing")));
	}
}
