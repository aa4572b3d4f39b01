package com.drabevan.ringmodemanager;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
