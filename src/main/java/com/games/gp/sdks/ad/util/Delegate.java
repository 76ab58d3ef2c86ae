/*
 * Callback type taking any number of strings; PermissionActivityUtils uses it to hand back the
 * subscriber ID.
 */
package com.games.gp.sdks.ad.util;

public abstract class Delegate {

	public abstract void callback(String... data);
	
}
