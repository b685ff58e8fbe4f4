package com.selrorio.adapters;

import android.content.DialogInterface;

/**
 * Dialog button handler that only cancels the dialog, so no click is reported and nothing is
 * downloaded.
 */
final class CancelClickListener
  implements DialogInterface.OnClickListener
{
  final AduuInterfaceAdapter.webViewClient client;
  
  CancelClickListener(AduuInterfaceAdapter.webViewClient paramwebViewClient)
  {
    this.client = paramwebViewClient;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.cancel();
  }
}
