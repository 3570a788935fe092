package com.privovia;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.tools.ToolProvider;

/**
 * Helpers of the tests: programs in their own JVM and working folder, windows and jars.
 */
public final class TestSupport {

	public record Result(int exitCode, String output) {
	}

	/** Loggers that tests watch, held so that they keep their handlers. */
	private static final List<Logger> watchedLoggers = new CopyOnWriteArrayList<>();

	/**
	 * The records that the logger of the class publishes from now on.
	 */
	public static List<LogRecord> records(Class<?> loggingClass) {
		List<LogRecord> records = new CopyOnWriteArrayList<>();
		Logger logger = Logger.getLogger(loggingClass.getName());
		watchedLoggers.add(logger);
		logger.addHandler(new Handler() {
			public void publish(LogRecord record) {
				records.add(record);
			}

			public void flush() {
			}

			public void close() {
			}
		});
		return records;
	}

	/**
	 * Runs the main class with the test class path in the folder and returns its exit code and its
	 * console output.
	 */
	public static Result runJava(Path dir, List<String> options, String mainClass, String... args) throws Exception {
		List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path"),
				"-Djava.util.prefs.userRoot=" + System.getProperty("java.util.prefs.userRoot")));
		command.addAll(options);
		command.add(mainClass);
		command.addAll(Arrays.asList(args));
		File console = File.createTempFile("console", ".txt");
		Process process = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true)
				.redirectOutput(console).start();
		if (!process.waitFor(60, TimeUnit.SECONDS)) {
			process.destroyForcibly();
			fail(mainClass + " did not end: " + Files.readString(console.toPath()));
		}
		return new Result(process.exitValue(), Files.readString(console.toPath()));
	}

	/**
	 * Waits up to 20 seconds for a value that isn't null.
	 */
	public static <T> T waitFor(Supplier<T> value) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			T result = value.get();
			if (result != null) {
				return result;
			}
			Thread.sleep(100);
		}
		return fail("waited in vain");
	}

	public static <T extends Window> T showingWindow(Class<T> type, Predicate<T> condition) {
		for (Window window : Window.getWindows()) {
			if (type.isInstance(window) && window.isShowing() && condition.test(type.cast(window))) {
				return type.cast(window);
			}
		}
		return null;
	}

	/**
	 * The first component of the type in the container, depth first, or null.
	 */
	public static <T> T find(Container container, Class<T> type, Predicate<T> condition) {
		for (Component component : container.getComponents()) {
			if (type.isInstance(component) && condition.test(type.cast(component))) {
				return type.cast(component);
			}
			if (component instanceof Container) {
				T found = find((Container)component, type, condition);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * A jar holding the class demo.Hello, whose main writes its arguments to hello.out, and the
	 * resource demo/hello.txt.
	 */
	public static byte[] helloJar(Path workDir) throws Exception {
		Path source = workDir.resolve("Hello.java");
		Files.writeString(source, "package demo; public class Hello { public static void main(String[] args) throws Exception {"
				+ " java.nio.file.Files.writeString(java.nio.file.Path.of(\"hello.out\"), String.join(\" \", args)); } }");
		if (ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", workDir.toString(), source.toString()) != 0) {
			fail("demo.Hello did not compile");
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (JarOutputStream jar = new JarOutputStream(bytes)) {
			jar.putNextEntry(new JarEntry("demo/Hello.class"));
			jar.write(Files.readAllBytes(workDir.resolve("demo/Hello.class")));
			jar.putNextEntry(new JarEntry("demo/hello.txt"));
			jar.write("hello".getBytes());
		}
		return bytes.toByteArray();
	}
}
