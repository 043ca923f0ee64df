/*
 * Stand-in for the Tag Manager FunctionCallMacroCallback (com.google.android.gms.tagmanager.b).
 */
package com.google.android.gms.tagmanager;

import java.util.Map;

public interface b {

	Object a(String functionName, Map<String, Object> parameters);
}
