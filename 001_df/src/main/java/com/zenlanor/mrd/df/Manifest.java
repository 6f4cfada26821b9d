/*
 * Declares a custom permission name as a string constant inside a nested permission holder class.
 */
package com.zenlanor.mrd.df;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String DEVICE_STATE="com.ut.permission.DEVICE_STATE";
    }
}
