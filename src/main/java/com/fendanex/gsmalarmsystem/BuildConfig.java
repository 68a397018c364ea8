package com.fendanex.gsmalarmsystem;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
