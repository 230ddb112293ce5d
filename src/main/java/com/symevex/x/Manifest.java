/*
 * Holds the app's custom push message permission name as a constant.
 */
package com.symevex.x;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.symevex.x.permission.JPUSH_MESSAGE";
    }
}
