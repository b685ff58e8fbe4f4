package com.selrorio.adapters;

import android.content.DialogInterface;
import android.content.Intent;

import com.selrorio.DownloadService;

final class DownloadClickListener2
        implements DialogInterface.OnClickListener {
    final SuizongInterfaceAdapter.webViewClient client;

    DownloadClickListener2(SuizongInterfaceAdapter.webViewClient webviewclient) {
        client = webviewclient;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        Intent intent = new Intent(client.adapter.mContext, DownloadService.class);
        intent.putExtra("adview_url", client.url2);
        client.adapter.mContext.startService(intent);
    }
}
