package com.selrorio.adapters;

import com.selrorio.AdViewLayout;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the AdView ad SDK's Inmobi network adapter: ads are not rebuilt, so a request
 * returns no ad (null) and display does nothing.
 */
final class InmobiInterfaceAdapter {
    WeakReference<AdViewLayout> adViewLayoutReference;
    Object inmobiAD;

    Object requestInmobiAD(AdViewLayout layout, String key) {
        return null;
    }

    void displayInmobiAD() {
    }
}
