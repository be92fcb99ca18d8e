/*
 * Declares the single id constant _all, set to zero.
 */
package com.lorlaza.realtime;

public class BR {
  public static final int _all = 0;
}
