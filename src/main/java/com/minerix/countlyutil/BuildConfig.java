package com.minerix.countlyutil;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
