package com.selrorio;

/**
 * Stand-in for the AdView ad SDK's AdViewTargeting: ads are not rebuilt; the run mode is always
 * NORMAL, so the adapters' TEST-only logging stays off.
 */
public final class AdViewTargeting {
    public enum RunMode { NORMAL, TEST }

    private AdViewTargeting() {
    }

    public static RunMode getRunMode() {
        return RunMode.NORMAL;
    }
}
