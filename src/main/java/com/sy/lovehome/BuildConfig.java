package com.sy.lovehome;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
