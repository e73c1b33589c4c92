/*
 * Fixed integer ids naming data-binding variables and properties, with _all at 0.
 */
package com.telvelix.fpdiagnostics;

public class BR {
    public static final int _all = 0;
    public static final int action = 1;
    public static final int adapter = 2;
    public static final int empty = 3;
    public static final int interpreter = 4;
    public static final int presenter = 5;
    public static final int target = 6;
}
