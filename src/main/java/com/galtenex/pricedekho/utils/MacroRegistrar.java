package com.galtenex.pricedekho.utils;

/**
 * Registered after each successful load, so the macros are registered again for every new result.
 */
final class MacroRegistrar implements com.google.android.gms.tagmanager.g {
    
    @Override
    public final void a(final com.google.android.gms.tagmanager.f result) {
        registerMacros(result.c());
    }

    public static void registerMacros(final com.google.android.gms.tagmanager.a container) {
        // Each name gets its own CounterMacro, so their counts are separate.
        container.a("increment", new CounterMacro());
        container.a("mod", new CounterMacro());
        // Callback for the "custom_tag" tag.
        container.a("custom_tag",new CustomTagMacro());
    }   
}
