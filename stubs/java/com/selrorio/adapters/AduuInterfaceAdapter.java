package com.selrorio.adapters;

import android.content.Context;

import com.selrorio.AdViewLayout;
import com.selrorio.obj.Ration;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the AdView ad SDK's Aduu network adapter: ads are not rebuilt, so a request finds
 * no ad (aduuAD stays null) and display does nothing.
 */
final class AduuInterfaceAdapter {
    AdViewLayout adViewLayout;
    Context mContext;
    WeakReference<AdViewLayout> adViewLayoutReference;
    Object aduuAD;

    void requestAduuAD(AdViewLayout layout, Ration ration) {
        aduuAD = null;
    }

    void displayAduuAD(String adName) {
    }

    final class webViewClient {
        final AduuInterfaceAdapter adapter = AduuInterfaceAdapter.this;
        String url2;
    }
}
