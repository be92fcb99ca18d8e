/*
 * Data-binding variable id table; only the catch-all _all id, zero, exists.
 */
package com.melmezo.core;

public class BR {
    public static final int _all = 0;
}
