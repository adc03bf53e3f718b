/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.ixneto.raunakgroupmanager;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.ixneto.raunakgroupmanager.permission.C2D_MESSAGE";
    }
}
