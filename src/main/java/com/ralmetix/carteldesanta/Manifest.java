package com.ralmetix.carteldesanta;

/**
 * Holds the permission name string "com.ralmetix.carteldesanta.permission.C2D_MESSAGE" as a constant.
 */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.ralmetix.carteldesanta.permission.C2D_MESSAGE";
    }
}
