package com.privovia.padsy;

/**
 * The session of a PADSY user interface, opened with the main window.
 */
public class PadsySession
{
}
