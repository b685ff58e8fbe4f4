package com.brivorio.joke.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Message 1 shows the text list and 2 shows an error. Either one closes the progress dialog.
 */
final class NativeReadHandler extends Handler {
	final NativeReadActivity activity;

	NativeReadHandler(NativeReadActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.initListView();
			break;
		case 2:
			Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_LONG).show();
			break;
		}
		// The null check covers messages arriving before any dialog was shown.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.cancel();
		}
	}
}
