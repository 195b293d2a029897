/*
 * Holds the name string of the app's custom WRITE_PREFERENCES permission.
 */
package com.yandex.launcher.externaltheme;

public final class Manifest {
  public static final class permission {
    public static final String WRITE_PREFERENCES = "com.yandex.launcher.externaltheme.wot.permission.WRITE_PREFERENCES";
  }
}
