package com.privovia.padsy.remote;

import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.ExportException;
import java.rmi.server.UnicastRemoteObject;
import java.util.logging.Logger;

/**
 * The PADSY server, published over Java RMI by PadsyServerService.
 */
public class RmiPadsyServerImpl implements RmiPadsyServer
{
  private static final Logger logger = Logger.getLogger(RmiPadsyServerImpl.class.getName());

  private Registry registry;

  /**
   * Whether publishServer made the registry, so that shutDown takes it away again.
   */
  private boolean registryCreated = false;

  /**
   * Exports the server and binds it in the registry on the configured port, making that registry
   * when none runs there.
   */
  public void publishServer() throws Exception
  {
    int port = Integer.getInteger(PORT_KEY, Registry.REGISTRY_PORT);
    RmiPadsyServer stub = (RmiPadsyServer)UnicastRemoteObject.exportObject(this, 0);
    try
    {
      registry = LocateRegistry.createRegistry(port);
      registryCreated = true;
    }
    catch(ExportException ex)
    {
      logger.fine("Use the RMI registry that runs on port " + port);
      registry = LocateRegistry.getRegistry(port);
    }
    registry.rebind(SERVER_NAME, stub);
    logger.info("PADSY server published on port " + port);
  }

  public void shutDown() throws Exception
  {
    registry.unbind(SERVER_NAME);
    UnicastRemoteObject.unexportObject(this, true);
    if(registryCreated)
    {
      UnicastRemoteObject.unexportObject(registry, true);
      registryCreated = false;
    }
    logger.info("PADSY server shut down");
  }
}
