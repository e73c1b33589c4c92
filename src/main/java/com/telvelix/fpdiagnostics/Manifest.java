/*
 * Holds one permission name string, scoped to this app's package.
 */
package com.telvelix.fpdiagnostics;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE="com.telvelix.fpdiagnostics.permission.C2D_MESSAGE";
    }
}
