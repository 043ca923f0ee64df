/*
 * Registers the "increment" and "mod" macro callbacks and the "custom_tag" tag callback on a
 * container. This happens at once through registerMacros, and again on each newly available
 * container when an instance is set as a holder listener.
 */
package com.galtenex.pricedekho.utils;

final class MacroRegistrar implements com.google.android.gms.tagmanager.ContainerHolder.ContainerAvailableListener {
    
    @Override
    public final void onContainerAvailable(final com.google.android.gms.tagmanager.ContainerHolder result) {
        registerMacros(result.getContainer());
    }

    public static void registerMacros(final com.google.android.gms.tagmanager.Container container) {
        // Each macro gets its own CounterMacro, so only the "increment" instance's counter ever
        // advances.
        container.registerFunctionCallMacroCallback("increment", new CounterMacro());
        container.registerFunctionCallMacroCallback("mod", new CounterMacro());
        // Callback for the "custom_tag" tag.
        container.registerFunctionCallTagCallback("custom_tag",new CustomTagCallback());
    }   
}
