package com.galtenex.pricedekho.utils;

// Registered for the "custom_tag" tag; it adds no behaviour of its own.
final class CustomTagCallback implements com.google.android.gms.tagmanager.Container.FunctionCallTagCallback {
}
