/*
 * Checks whether a class is present on this class's loader without running its static
 * initialisers.
 */
package com.valretix.core.helper;

public class ReflectHelper {

    /** Whether the class can be found, without initialising it. */
    public static boolean classExists(String className) {
        try {
            Class.forName(className, false, ReflectHelper.class.getClassLoader());
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
