/*
 * Exposes one permission name as a string constant inside a nested holder class.
 */
package com.talrilor.main;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.talrilor.main.permission.C2D_MESSAGE";
    }
}
