/*
 * Drives the image screen on the UI thread: it shows the finished image, updates a percentage
 * label while the download runs, or hides the loading layout and shows an error. Codes other than
 * 1, 3 and 4 are ignored.
 */
package com.brivorio.joke.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

final class ImageHandler extends Handler {
	final ImageActivity activity;

	ImageHandler(ImageActivity act) {
		super();
		this.activity = act;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// 图片加载成功
			ImageActivity.showImage(activity);
			break;
		case 3:
			double value = (Double) msg.obj;
			
			// The progress fraction is truncated, not rounded. For example, 0.456 becomes 45 and
			// is shown as "45%".
			int per = (int)(value * 100);
			activity.statusText.setText(per + "%");
			break;
		case 4:
			activity.loadingLayout.setVisibility(View.GONE);
			Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_LONG).show();
			break;
		}
	}
}
