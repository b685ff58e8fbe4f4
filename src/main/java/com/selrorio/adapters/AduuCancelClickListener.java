/*
 * Dialog button handler whose click cancels the dialog that was clicked, whatever button index
 * arrives in which.
 */
package com.selrorio.adapters;

import android.content.DialogInterface;

final class AduuCancelClickListener
  implements DialogInterface.OnClickListener
{
  final AduuInterfaceAdapter.webViewClient client;
  
  AduuCancelClickListener(AduuInterfaceAdapter.webViewClient client)
  {
    this.client = client;
  }
  
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
  }
}
