package com.e.GTMatka.Utility;

import android.content.res.Resources;

/**
 * Debug text for TestService: the identity of the Resources in use, in hex.
 */
public class Utility1 {

    public static String hexString(Resources resources) {
        return Integer.toHexString(System.identityHashCode(resources));
    }
}
