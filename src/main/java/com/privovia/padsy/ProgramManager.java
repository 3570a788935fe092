package com.privovia.padsy;

/**
 * Holds the session that the PADSY main window opened.
 */
public class ProgramManager
{
  private PadsySession padsySession;

  public ProgramManager(PadsySession padsySession)
  {
    this.padsySession = padsySession;
  }

  public PadsySession getPadsySession()
  {
    return padsySession;
  }
}
