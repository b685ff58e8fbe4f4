/*
 * Dialog button handler that starts DownloadService with the web view client's url2 under the
 * extra "adview_url", using the adapter's context; which is ignored, so any button bound to it
 * starts the download.
 */
package com.selrorio.adapters;

import android.content.DialogInterface;
import android.content.Intent;

import com.selrorio.DownloadService;

final class SuizongDownloadClickListener
        implements DialogInterface.OnClickListener {
    final SuizongInterfaceAdapter.webViewClient client;

    SuizongDownloadClickListener(SuizongInterfaceAdapter.webViewClient client) {
        this.client = client;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(client.adapter.mContext, DownloadService.class);
        intent.putExtra("adview_url", client.url2);
        client.adapter.mContext.startService(intent);
    }
}
