package com.selritia.yaokongqi;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
