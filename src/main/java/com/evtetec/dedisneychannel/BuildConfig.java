package com.evtetec.dedisneychannel;

/**
 * Build constants, written by hand in place of the class the Android build generates: this is a
 * debug build of the staging flavour.
 */
public final class BuildConfig {
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "staging";
}
