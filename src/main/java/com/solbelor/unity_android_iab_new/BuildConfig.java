package com.solbelor.unity_android_iab_new;

public final class BuildConfig {
	public static final boolean DEBUG = true;
}
