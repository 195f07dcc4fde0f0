package com.norlerel.shop;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
