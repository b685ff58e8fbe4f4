/*
 * Runnable posted to the layout's handler after an Inmobi ad is fetched. It logs in TEST mode,
 * then calls the adapter's displayInmobiAD.
 */
package com.selrorio.adapters;

import android.util.Log;

import com.selrorio.AdViewTargeting;

final class DisplayInmobiAdRunnable
  implements Runnable
{
  private InmobiInterfaceAdapter adapter;
  
  public DisplayInmobiAdRunnable(InmobiInterfaceAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  public final void run()
  {
    if (AdViewTargeting.getRunMode() == AdViewTargeting.RunMode.TEST) {
      Log.d("AdView SDK v1.8.1", "DisplaySuizongADRunnable");
    }
    this.adapter.displayInmobiAD();
  }
}
