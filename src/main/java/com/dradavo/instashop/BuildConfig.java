package com.dradavo.instashop;

/**
 * The build's flags (the Android build generates this class; the Maven build has it as a source).
 * This is the grocery app: not the fashion build, not the preorder build.
 */
public final class BuildConfig {
    public static final boolean FASHION_FLAG = false;
    public static final boolean PREORDER_FLAG = false;
}
