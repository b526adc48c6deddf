package com.renvemex.tv;

/* The Manifest class contains the customized permissions
 * specified in the AndroidManifest.
 */
public final class Manifest {
    /**
     * Must match the permission name declared in the AndroidManifest exactly.
     */
    public static final class permission {
        public static final String C2D_MESSAGE="com.renvemex.tv.permission.C2D_MESSAGE";
    }
}
