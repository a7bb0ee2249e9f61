/*
 * Holds permission name strings: one platform cross-user permission and a JPUSH_MESSAGE permission
 * scoped to this package.
 */
package com.obtalin.program.mobile;

public final class Manifest {

    public static final class permission {

        public static final java.lang.String INTERACT_ACROSS_USERS_FULL = "android.permission.INTERACT_ACROSS_USERS_FULL";
        public static final java.lang.String JPUSH_MESSAGE = "com.obtalin.program.mobile.permission.JPUSH_MESSAGE";
    }
}
