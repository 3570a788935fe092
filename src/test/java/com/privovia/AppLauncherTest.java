/*
 * Runs AppLauncher in its own JVM and a temporary working folder. It should start a class found in
 * a jar under JarFiles and pass it the other arguments. With no class name, it should report the
 * problem and exit with code 1.
 */
package com.privovia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AppLauncherTest {

	@TempDir
	Path dir;

	@Test
	void runsTheMainOfAClassFromJarFilesWithTheOtherArguments() throws Exception {
		Files.createDirectories(dir.resolve("JarFiles"));
		Files.write(dir.resolve("JarFiles/hello.jar"), TestSupport.helloJar(Files.createTempDirectory("hello")));

		TestSupport.Result result = TestSupport.runJava(dir, List.of(), AppLauncher.class.getName(), "demo.Hello", "a", "b");

		assertEquals(0, result.exitCode(), result.output());
		// demo.Hello joins its arguments with a space, so "a b" shows that everything after the
		// class name reached its main.
		assertEquals("a b", Files.readString(dir.resolve("hello.out")));
	}

	@Test
	void withoutAClassNameItReportsAndEnds() throws Exception {
		TestSupport.Result result = TestSupport.runJava(dir, List.of(), AppLauncher.class.getName());

		assertEquals(1, result.exitCode(), result.output());
		assertTrue(result.output().contains("can't start application"), result.output());
	}
}
