package com.dorrovik.snakevblock;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
