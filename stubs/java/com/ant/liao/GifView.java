package com.ant.liao;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selrorio.util.GifDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the GifView library's view: a(byte[]) decodes every frame with GifDecoder up front
 * and shows them in turn, one every 100 ms; a() stops the animation and frees the frames.
 */
public class GifView extends ImageView {
	private static final long FRAME_DELAY = 100;
	private final List<Bitmap> frames = new ArrayList<Bitmap>();
	private GifDecoder decoder;
	private int index;
	private final Runnable nextFrame = new Runnable() {
		@Override
		public void run() {
			index = (index + 1) % frames.size();
			setImageBitmap(frames.get(index));
			postDelayed(this, FRAME_DELAY);
		}
	};

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void a(byte[] data) {
		a();
		decoder = new GifDecoder(data);
		Bitmap frame;
		while ((frame = decoder.decodeFrame()) != null) {
			frames.add(frame);
			decoder.skipFrame();
		}
		if (frames.isEmpty()) {
			return;
		}
		index = 0;
		setImageBitmap(frames.get(0));
		if (frames.size() > 1) {
			postDelayed(nextFrame, FRAME_DELAY);
		}
	}

	public void a() {
		removeCallbacks(nextFrame);
		setImageDrawable(null);
		for (Bitmap frame : frames) {
			frame.recycle();
		}
		frames.clear();
		if (decoder != null) {
			decoder.clear();
			decoder = null;
		}
	}
}
