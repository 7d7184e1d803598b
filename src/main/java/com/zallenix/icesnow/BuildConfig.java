package com.zallenix.icesnow;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
