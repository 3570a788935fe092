package com.privovia.padsy.remote;

import java.rmi.Remote;

/**
 * Remote interface of the PADSY server, bound in the RMI registry under SERVER_NAME.
 */
public interface RmiPadsyServer extends Remote
{
  public static final String SERVER_NAME = "RmiPadsyServer";

  /**
   * Port of the RMI registry; the default is the standard registry port 1099.
   */
  public static final String PORT_KEY = "com.privovia.padsy.remote.port";
}
