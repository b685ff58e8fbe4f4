/*
 * Dialog button handler that cancels the dialog it belongs to, whatever button index is passed.
 */
package com.selrorio.adapters;

import android.content.DialogInterface;

final class SuizongCancelClickListener
        implements DialogInterface.OnClickListener {
    final SuizongInterfaceAdapter.webViewClient client;

    SuizongCancelClickListener(SuizongInterfaceAdapter.webViewClient client) {
        this.client = client;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
