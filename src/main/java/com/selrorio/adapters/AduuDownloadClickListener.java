/*
 * Dialog button handler with three steps on click. It schedules a DelayedReportRunnable with "2"
 * to run two seconds later on the ad layout's scheduler and calls reportClick at once. It then
 * starts DownloadService, passing the client's url2 under "adview_url".
 */
package com.selrorio.adapters;

import android.content.DialogInterface;
import android.content.Intent;

import com.selrorio.DownloadService;

import java.util.concurrent.TimeUnit;

final class AduuDownloadClickListener
  implements DialogInterface.OnClickListener
{
  final AduuInterfaceAdapter.webViewClient client;
  
  AduuDownloadClickListener(AduuInterfaceAdapter.webViewClient client)
  {
    this.client = client;
  }
  
  public final void onClick(DialogInterface dialog, int which)
  {
    AduuInterfaceAdapter adapter = this.client.adapter;
    adapter.adViewLayout.scheduler.schedule(
    new DelayedReportRunnable(adapter, "2"), 2L,
    TimeUnit.SECONDS);
    adapter.adViewLayout.reportClick();
    Intent intent = new Intent(adapter.mContext, DownloadService.class);
    intent.putExtra("adview_url", this.client.url2);
    // The service is started from the adapter's context, not from the dialog.
    adapter.mContext.startService(intent);
  }
}
