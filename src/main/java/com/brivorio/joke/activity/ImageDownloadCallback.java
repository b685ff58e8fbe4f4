/*
 * Forwards image-download events from the task to ImageHandler as messages, so the activity's
 * views are changed only on the handler's thread. The codes are 3 for progress, 1 for a finished
 * image and 4 for an error.
 */
package com.brivorio.joke.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.brivorio.joke.task.ImageCallback;

final class ImageDownloadCallback implements ImageCallback{
	final ImageActivity activity;
	ImageDownloadCallback(ImageActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onProgress(double per) {
		// obtainMessage takes a Message from the shared pool. The double is boxed into a Double,
		// which the handler casts back.
		Message msg = activity.handler.obtainMessage(3);
		msg.obj = per;
		activity.handler.sendMessage(msg);
	}

	@Override
	public final void onBitmap(Bitmap bitmap) {
		// The isGif flag chooses which of bitmap or gifData showImage reads. Exactly one is
		// set per result.
		activity.isGif = false;
		activity.bitmap = bitmap;
		activity.handler.sendEmptyMessage(1);
	}

	@Override
	public final void onMessage(String text) {
		Message msg = activity.handler.obtainMessage(4);
		msg.obj = text;
		activity.handler.sendMessage(msg);
	}

	@Override
	public final void onGif(byte[] data) {
		// The flag is set before the data and before message 1 is sent, so showImage sees a
		// matching pair.
		activity.isGif = true;
		activity.gifData = data;
		activity.handler.sendEmptyMessage(1);
	}
}
