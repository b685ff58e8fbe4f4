/*
 * Runnable that requests an Inmobi ad with the ration's key for the adapter's layout and stores
 * the result on the adapter. On success it posts display work to the layout's handler; on failure
 * it resets the rollover and rotates to the next priority source.
 */
package com.selrorio.adapters;

import android.util.Log;

import com.selrorio.AdViewLayout;
import com.selrorio.AdViewTargeting;
import com.selrorio.obj.Ration;

final class FetchInmobiAdRunnable
  implements Runnable
{
  private InmobiInterfaceAdapter adapter;
  private Ration ration;
  
  public FetchInmobiAdRunnable(InmobiInterfaceAdapter adapter, Ration ration)
  {
    this.adapter = adapter;
    this.ration = ration;
  }
  
  public final void run()
  {
    if (AdViewTargeting.getRunMode() == AdViewTargeting.RunMode.TEST) {
      Log.d("AdView SDK v1.8.1", "FetchInmobiADRunnable");
    }
    AdViewLayout adViewLayout = this.adapter.adViewLayoutReference.get();
    if (adViewLayout == null) {
      return;
    }
    this.adapter.inmobiAD = this.adapter.requestInmobiAD(adViewLayout, this.ration.key);
    if (this.adapter.inmobiAD != null)
    {
      // Returning right after posting keeps the failure steps below from running once an ad
      // exists.
      adViewLayout.handler.post(new DisplayInmobiAdRunnable(this.adapter));
      return;
    }
    if (AdViewTargeting.getRunMode() == AdViewTargeting.RunMode.TEST) {
      Log.d("AdView SDK v1.8.1", "FetchInmobiAD failure");
    }
    adViewLayout.adViewManager.resetRollover_pri();
    adViewLayout.rotateThreadedPri();
  }
}
