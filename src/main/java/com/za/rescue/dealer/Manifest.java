/*
 * Exposes the JPush message permission name as a compile-time string constant.
 */
package com.za.rescue.dealer;

public final class Manifest {
  public final static class permission {
    public static final String JPUSH_MESSAGE = "com.za.rescue.dealer.permission.JPUSH_MESSAGE";
  }
}
