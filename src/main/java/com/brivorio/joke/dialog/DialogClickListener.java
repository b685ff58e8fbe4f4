/*
 * Button click listener that only dismisses the dialog it was built with.
 */
package com.brivorio.joke.dialog;

import android.view.View;

final class DialogClickListener implements View.OnClickListener {
	final MessageDialog dialog;

	DialogClickListener(MessageDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
	}
}
