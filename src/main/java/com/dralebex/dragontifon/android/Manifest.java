/*
 * Holds the app's custom messaging permission name as a constant, in nested permission class form.
 */
package com.dralebex.dragontifon.android;

public final class Manifest {
    public static final class permission {
        /**
         * Permission required to receive messages.
         */
        public static final String C2D_MESSAGE = "com.dralebex.dragontifon.android.permission.C2D_MESSAGE";
    }
}
