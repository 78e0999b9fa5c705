package com.selsalio.hhyjy.vivo;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
