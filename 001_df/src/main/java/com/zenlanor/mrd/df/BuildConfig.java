package com.zenlanor.mrd.df;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
