package com.sysavik.bzsg.yx15;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
