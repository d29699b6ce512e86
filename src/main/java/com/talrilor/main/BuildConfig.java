package com.talrilor.main;

/**
 * Build constants of the app (the Maven build has no generated BuildConfig).
 */
public final class BuildConfig {
    /**
     * Stored by LoginActivity as the app type; 0 is the app type SPreferences defaults to.
     */
    public static final int APP_TYPE = 0;
}
