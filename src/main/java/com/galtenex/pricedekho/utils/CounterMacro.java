/*
 * Supplies values for two custom Tag Manager macros: "increment" returns a counter kept per
 * instance, and "mod" returns the remainder of two macro arguments; any other name throws
 * IllegalArgumentException.
 */
package com.galtenex.pricedekho.utils;

import java.util.Map;

final class CounterMacro implements com.google.android.gms.tagmanager.Container.FunctionCallMacroCallback {
    private int count = 0;

    @Override
    public final Object getValue(final String functionName, final Map<String, Object> macros) {
        if ("increment".equals(functionName)) {
            // Pre-increment, so the first call returns 1.
            return ++count;
        } else if ("mod".equals(functionName)) {
            final long key1 = (Long) macros.get("key1");
            final int key2 = Integer.valueOf((String) macros.get("key2"));
            // For example, key1 17 and key2 5 give 2, and a key2 of 0 throws ArithmeticException.
            return (key1 % key2);
        } else {
            throw new IllegalArgumentException("Custom macro name: " +
                    functionName + " is not supported.");
        }
    }
}
