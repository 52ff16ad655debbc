/*
 * Assigns each bindable name a fixed integer id, numbered from zero for _all up to seven.
 */
package com.client.irrigerconnect;

public class BR {
  public static final int _all = 0;

  public static final int decision = 1;

  public static final int traco = 2;

  public static final int viewModel = 3;

  public static final int model = 4;

  public static final int title = 5;

  public static final int value = 6;

  public static final int user = 7;
}
