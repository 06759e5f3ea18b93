package com.renlavex.babycookbook;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
