/*
 * Runnable that, when run, writes a debug log line only in TEST run mode and then calls the
 * Suizong adapter's displaySuizongAD with no arguments.
 */
package com.selrorio.adapters;

import android.util.Log;

import com.selrorio.AdViewTargeting;

final class DisplaySuizongAdRunnable
  implements Runnable
{
  private SuizongInterfaceAdapter adapter;
  
  public DisplaySuizongAdRunnable(SuizongInterfaceAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  public final void run()
  {
    if (AdViewTargeting.getRunMode() == AdViewTargeting.RunMode.TEST) {
      Log.d("AdView SDK v1.8.1", "DisplaySuizongADRunnable");
    }
    this.adapter.displaySuizongAD();
  }
}
