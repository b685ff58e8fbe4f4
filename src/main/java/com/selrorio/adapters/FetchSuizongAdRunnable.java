/*
 * Fetches an ad for one ration off the UI path and picks what happens next. When the layout is
 * still present, it asks the adapter to request the ad. An ad of type "1" is displayed by posting
 * a display runnable to the layout's handler. Any other type resets the layout's rollover priority
 * and rotates to the next ad source.
 */
package com.selrorio.adapters;

import android.util.Log;

import com.selrorio.AdViewLayout;
import com.selrorio.AdViewTargeting;
import com.selrorio.obj.Ration;

final class FetchSuizongAdRunnable implements Runnable {
    private Ration ration;
    private SuizongInterfaceAdapter adapter;

    public FetchSuizongAdRunnable(SuizongInterfaceAdapter adapter, Ration ration) {
        this.adapter = adapter;
        this.ration = ration;
    }

    @Override
    public final void run() {
        if (AdViewTargeting.getRunMode() == AdViewTargeting.RunMode.TEST)
            Log.d("AdView SDK v1.8.1", "FetchSuizongADRunnable");
        // The get may return null; in that case the runnable does nothing at all, neither
        // displaying nor rotating.
        AdViewLayout adViewLayout = this.adapter.adViewLayoutReference.get();
        if (adViewLayout != null) {
            // The request fills adapter.suizongAD, which is read on the next line, so the request
            // must finish first.
            this.adapter.requestSuizongAD(adViewLayout, this.ration.key);
            if (this.adapter.suizongAD.adType.equals("1")) {
                adViewLayout.handler.post(new DisplaySuizongAdRunnable(this.adapter));
            } else {
                if (AdViewTargeting.getRunMode() == AdViewTargeting.RunMode.TEST)
                    Log.d("AdView SDK v1.8.1", "FetchSuizongAD failure");
                adViewLayout.adViewManager.resetRollover_pri();
                adViewLayout.rotateThreadedPri();
            }
        }
    }
}
