/*
 * Runnable that hands its stored ad name to the adapter's displayAduuAD. In TEST run mode it first
 * writes a debug log line, then delegates.
 */
package com.selrorio.adapters;

import android.util.Log;

import com.selrorio.AdViewTargeting;

final class DisplayAduuAdRunnable
  implements Runnable
{
  String adName;
  private AduuInterfaceAdapter adapter;
  
  public DisplayAduuAdRunnable(AduuInterfaceAdapter adapter, String adName)
  {
    this.adapter = adapter;
    this.adName = adName;
  }
  
  public final void run()
  {
    if (AdViewTargeting.getRunMode() == AdViewTargeting.RunMode.TEST) {
      Log.d("AdView SDK v1.8.1", "DisplayAduuADRunnable");
    }
    this.adapter.displayAduuAD(this.adName);
  }
}
