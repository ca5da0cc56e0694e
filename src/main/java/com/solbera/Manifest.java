/*
 * Holds the permission name string used for cloud-to-device messages.
 */
package com.solbera;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.solbera.permission.C2D_MESSAGE";
    }
}
