/*
 * Holds one process-wide mutable status code, which starts at -1.
 */
package com.za.rescue.dealer.app;

public class AppStatus {

  public static Integer APP_STATUS = -1;
}
