/*
 * Assigns the bindable names fixed integer ids 0 through 3, with _all as 0.
 */
package com.talnefen.involtago;

public class BR {
  public static final int _all = 0;

  public static final int handlers = 1;

  public static final int history = 2;

  public static final int viewmodel = 3;
}
