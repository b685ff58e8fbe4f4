/*
 * Runnable that asks the Aduu adapter to request an ad for the layout taken from the adapter's
 * reference. When no ad results, it falls back to the next priority source.
 */
package com.selrorio.adapters;

import android.util.Log;

import com.selrorio.AdViewLayout;
import com.selrorio.AdViewTargeting;
import com.selrorio.obj.Ration;

final class FetchAduuAdRunnable
  implements Runnable
{
  private AduuInterfaceAdapter adapter;
  private Ration ration;
  
  public FetchAduuAdRunnable(AduuInterfaceAdapter adapter, Ration ration)
  {
    this.adapter = adapter;
    this.ration = ration;
  }
  
  public final void run()
  {
    if (AdViewTargeting.getRunMode() == AdViewTargeting.RunMode.TEST) {
      Log.d("AdView SDK v1.8.1", "FetchAduuADRunnable");
    }
    AdViewLayout adViewLayout = this.adapter.adViewLayoutReference.get();
    if (adViewLayout == null) {
      return;
    }
    this.adapter.requestAduuAD(adViewLayout, this.ration);
    // requestAduuAD returns nothing here, so success is read from the adapter's aduuAD field. Null
    // means failure, which resets the priority rollover and rotates.
    if (this.adapter.aduuAD == null)
    {
      if (AdViewTargeting.getRunMode() == AdViewTargeting.RunMode.TEST) {
        Log.d("AdView SDK v1.8.1", "FetchAduuAD failure");
      }
      adViewLayout.adViewManager.resetRollover_pri();
      adViewLayout.rotateThreadedPri();
    }
  }
}
