package com.selrorio.adapters;

import android.content.DialogInterface;

final class CancelClickListener2
        implements DialogInterface.OnClickListener {
    final SuizongInterfaceAdapter.webViewClient client;

    CancelClickListener2(SuizongInterfaceAdapter.webViewClient webviewclient) {
        client = webviewclient;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.cancel();
    }
}
