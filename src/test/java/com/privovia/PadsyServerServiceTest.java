/*
 * Checks PadsyServerService against a local RMI registry on a free port. The service is made
 * through its private no-argument constructor. start should bind the server under
 * RmiPadsyServer.SERVER_NAME and stop(0) should unbind it. While the service runs, PadsyStarter
 * should be able to open and close a PadsyServerConnection. Each test sets the port property
 * before starting anything, so the service and the registry reference use the same port.
 */
package com.privovia;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privovia.padsy.PadsyClassLoader;
import com.privovia.padsy.PadsyServerConnection;
import com.privovia.padsy.remote.RmiPadsyServer;

import java.lang.reflect.Constructor;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.List;
import java.util.logging.LogRecord;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PadsyServerServiceTest {

	private Registry registry;

	@BeforeEach
	void useAFreePort() throws Exception {
		int port;
		// Binding port 0 makes the system pick a free port, which is read and then released for
		// the service to use.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		System.setProperty(RmiPadsyServer.PORT_KEY, String.valueOf(port));
		// getRegistry only builds a reference, so this works before any registry exists; the
		// lookups below are what contact it.
		registry = LocateRegistry.getRegistry("localhost", port);
	}

	/**
	 * The service as WrapperManager gets it from PadsyServerService.main.
	 */
	private static PadsyServerService service() throws Exception {
		Constructor<PadsyServerService> constructor = PadsyServerService.class.getDeclaredConstructor();
		constructor.setAccessible(true);
		return constructor.newInstance();
	}

	@Test
	void startPublishesTheServerAndStopRemovesIt() throws Exception {
		PadsyServerService service = service();

		service.start(new String[0]);
		assertNotNull(registry.lookup(RmiPadsyServer.SERVER_NAME));

		service.stop(0);
		assertThrows(Exception.class, () -> registry.lookup(RmiPadsyServer.SERVER_NAME));
	}

	@Test
	void starterConnectsOnceTheServerIsUpAndDisconnects() throws Exception {
		List<LogRecord> records = TestSupport.records(PadsyServerConnection.class);
		ClassLoader padsyClassLoader = PadsyClassLoader.getInstance();
		// With no server running yet, getInstance throws.
		assertThrows(Exception.class, PadsyServerConnection::getInstance);

		PadsyServerService service = service();
		service.start(new String[0]);
		PadsyStarter.startServerConnection(padsyClassLoader);
		// The handler was added at the start of this test, so index 0 is the first record
		// published since then.
		assertTrue(records.get(0).getMessage().startsWith("Connected to PADSY server at localhost:"));
		assertSame(PadsyServerConnection.getInstance(), PadsyServerConnection.getInstance());

		PadsyStarter.stopServerConnection(padsyClassLoader);
		assertTrue(records.get(1).getMessage().endsWith(" closed"));
		service.stop(0);
	}
}
