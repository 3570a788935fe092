/*
 * Builds a fresh PadsyClassLoader for each test by clearing its static loader field and pointing
 * the NetPath property at a temporary folder. It then checks loading from jars in JarFiles, making
 * that folder, and installing a jar given as bytes. Field and property are reset after each test,
 * so no loader or path carries over.
 */
package com.privovia.padsy;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privovia.TestSupport;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The loaders here read JarFiles under com.privovia.padsy.NetPath.
 */
class PadsyClassLoaderTest {

	@TempDir
	Path netPath;

	private PadsyClassLoader createLoader() throws Exception {
		// Clearing the shared field first lets createInstance build a loader for this test's
		// folder.
		PadsyClassLoader.loader = null;
		System.setProperty(PadsyClassLoader.COM_PRIVOVIA_PADSY_NETPATH, netPath.toString());
		return (PadsyClassLoader)PadsyClassLoader.createInstance(new URL[0]);
	}

	@AfterEach
	void forgetLoader() {
		PadsyClassLoader.loader = null;
		System.clearProperty(PadsyClassLoader.COM_PRIVOVIA_PADSY_NETPATH);
	}

	@Test
	void loadsClassesAndResourcesOfEveryJarInJarFiles() throws Exception {
		Files.createDirectories(netPath.resolve("JarFiles"));
		Files.write(netPath.resolve("JarFiles/hello.jar"), TestSupport.helloJar(Files.createTempDirectory("hello")));

		PadsyClassLoader loader = createLoader();

		assertEquals("demo.Hello", loader.loadClass("demo.Hello").getName());
		// The name uses a backslash as separator, yet the loader still finds demo/hello.txt in the
		// jar.
		assertNotNull(loader.getResourceAsStream("demo\\hello.txt"));
	}

	@Test
	void makesAMissingJarFilesAndRefusesAFile() throws Exception {
		createLoader();
		assertTrue(Files.isDirectory(netPath.resolve("JarFiles")));

		Files.delete(netPath.resolve("JarFiles"));
		// A plain file where the JarFiles folder should be makes creation fail with
		// InstantiationException.
		Files.writeString(netPath.resolve("JarFiles"), "no folder");
		assertThrows(InstantiationException.class, this::createLoader);
	}

	@Test
	void installNewUrlWritesTheJarAndLoadsFromIt() throws Exception {
		byte[] jar = TestSupport.helloJar(Files.createTempDirectory("hello"));
		PadsyClassLoader loader = createLoader();

		loader.installNewUrl("hello.jar", jar);

		assertArrayEquals(jar, Files.readAllBytes(netPath.resolve("JarFiles/hello.jar")));
		assertEquals("demo.Hello", loader.loadClass("demo.Hello").getName());
	}
}
