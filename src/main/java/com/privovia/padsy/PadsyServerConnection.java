package com.privovia.padsy;

import com.privovia.padsy.remote.RmiPadsyServer;

import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.logging.Logger;

/**
 * The one connection of this program to the PADSY server, looked up in the RMI registry at
 * com.privovia.padsy.remote.host (default localhost) and com.privovia.padsy.remote.port.
 */
public class PadsyServerConnection
{
  private static final Logger logger = Logger.getLogger(PadsyServerConnection.class.getName());

  public static final String HOST_KEY = "com.privovia.padsy.remote.host";

  private static PadsyServerConnection serverConnection;

  private RmiPadsyServer server;

  private String address;

  private PadsyServerConnection() throws Exception
  {
    String host = System.getProperty(HOST_KEY, "localhost");
    int port = Integer.getInteger(RmiPadsyServer.PORT_KEY, Registry.REGISTRY_PORT);
    address = host + ":" + port;
    server = (RmiPadsyServer)LocateRegistry.getRegistry(host, port).lookup(RmiPadsyServer.SERVER_NAME);
    logger.info("Connected to PADSY server at " + address);
  }

  /**
   * Connects on first use; throws when no server answers, and the next call tries again.
   */
  public static synchronized PadsyServerConnection getInstance() throws Exception
  {
    if(serverConnection == null)
    {
      serverConnection = new PadsyServerConnection();
    }
    return serverConnection;
  }

  public void close()
  {
    synchronized(PadsyServerConnection.class)
    {
      if(serverConnection == this)
      {
        serverConnection = null;
      }
    }
    server = null;
    logger.info("Connection to PADSY server at " + address + " closed");
  }
}
