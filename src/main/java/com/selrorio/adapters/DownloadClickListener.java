package com.selrorio.adapters;

import android.content.DialogInterface;
import android.content.Intent;

import com.selrorio.DownloadService;

import java.util.concurrent.TimeUnit;

/**
 * Dialog button handler that schedules the delayed "2" report, records a click and starts
 * DownloadService for the client's url2.
 */
final class DownloadClickListener
  implements DialogInterface.OnClickListener
{
  final AduuInterfaceAdapter.webViewClient client;
  
  DownloadClickListener(AduuInterfaceAdapter.webViewClient paramwebViewClient)
  {
    this.client = paramwebViewClient;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    AduuInterfaceAdapter localAduuInterfaceAdapter = this.client.adapter;
    // The report is scheduled to run two seconds later on the layout's scheduler, so it does not
    // block the click.
    localAduuInterfaceAdapter.adViewLayout.scheduler.schedule(
    new DelayedReportRunnable(localAduuInterfaceAdapter, "2"), 2L,
    TimeUnit.SECONDS);
    localAduuInterfaceAdapter.adViewLayout.reportClick();
    Intent localIntent = new Intent(localAduuInterfaceAdapter.mContext, DownloadService.class);
    // DownloadService receives the target under the "adview_url" extra key.
    localIntent.putExtra("adview_url", this.client.url2);
    localAduuInterfaceAdapter.mContext.startService(localIntent);
  }
}
