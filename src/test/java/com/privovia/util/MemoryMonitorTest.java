/*
 * Starts a MemoryMonitor task, waits for its first log record and checks the heap message format.
 * It then stops all tasks and waits until no thread named MemoryMonitor remains.
 */
package com.privovia.util;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privovia.TestSupport;
import com.privovia.task.TaskManager;

import java.util.List;
import java.util.logging.LogRecord;

import org.junit.jupiter.api.Test;

class MemoryMonitorTest {

	@Test
	void logsTheHeapUntilAllTasksStop() throws Exception {
		List<LogRecord> records = TestSupport.records(MemoryMonitor.class);

		new MemoryMonitor().startTask();

		String message = TestSupport.waitFor(() -> records.isEmpty() ? null : records.get(0).getMessage());
		assertTrue(message.matches("Memory used: \\d+ KB, total: \\d+ KB, max: \\d+ KB"), message);

		TaskManager.getInstance().stopAllTasks();

		// The supplier returns null instead of false while the thread still exists.
		TestSupport.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getName().equals("MemoryMonitor")) ? true : null);
	}
}
