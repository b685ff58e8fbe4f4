/*
 * Shows one picture given by the "url" extra: onCreate shows its /120 thumbnail and the loading
 * layout, and onStart starts an ImageLoadTask for the /460 version with an ImageDownloadCallback.
 * showImage then displays either gifData in the GifView or the bitmap, and reveals the save
 * button. Saving copies the cached /460 file, named by its URL hash, into ImageConfig.imageDir
 * with a .gif or .jpg suffix. onDestroy releases the GIF data or recycles the bitmap, whichever
 * isGif selects.
 */
package com.brivorio.joke.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ant.liao.GifView;
import com.brivorio.joke.R;
import com.brivorio.joke.image.ImageConfig;
import com.brivorio.joke.image.ImageLoader;
import com.brivorio.joke.task.ImageLoadTask;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;

/**
 * 查看图片
 */
public class ImageActivity extends Activity implements OnClickListener {
	ImageView thumbView;
	ScrollView scrollView;
	ImageView fullImageView;
	LinearLayout gifLayout;
	GifView gifView;
	RelativeLayout loadingLayout;
	TextView statusText;
	ImageView saveButton;

	private ImageLoader imageLoader;
	/**
	 * Set from the "url" extra in onCreate and null if that extra is absent, which onCreate and
	 * onStart both check.
	 */
	private String imageUrl = "";

	/**
	 * Decoded result read by showImage; isGif picks which of bitmap and gifData is shown and which
	 * onDestroy releases.
	 */
	Bitmap bitmap = null;
	byte[] gifData = null;
	boolean isGif = false;

	/**
	 * Soft reference to the GIF bytes, created when they are shown and cleared in onDestroy.
	 */
	SoftReference<byte[]> gifCache;

	// 消息处理类
	Handler handler = new ImageHandler(this);

	/**
	 * 显示下载完成的图片
	 */
	static void showImage(ImageActivity activity) {
		activity.loadingLayout.setVisibility(View.GONE);
		if (activity.isGif) {
			activity.gifLayout.setVisibility(View.VISIBLE);
			activity.thumbView.setVisibility(View.GONE);
			activity.scrollView.setVisibility(View.GONE);
			activity.gifCache = new SoftReference<byte[]>(activity.gifData);
			activity.gifView.a(activity.gifData);
		} else {
			activity.gifLayout.setVisibility(View.GONE);
			if (activity.bitmap == null) {
				Toast.makeText(activity, "显示失败", Toast.LENGTH_SHORT).show();
				return;
			}
			// 图片高于视图时放入滚动视图
			if (activity.bitmap.getHeight() > activity.thumbView.getHeight()) {
				activity.thumbView.setVisibility(View.GONE);
				activity.scrollView.setVisibility(View.VISIBLE);
				activity.fullImageView.setImageBitmap(activity.bitmap);
			} else {
				activity.thumbView.setVisibility(View.VISIBLE);
				activity.scrollView.setVisibility(View.GONE);
				activity.thumbView.setImageBitmap(activity.bitmap);
			}
		}
		// The save button is revealed only after a display attempt; a null bitmap returns earlier
		// with a toast and leaves it hidden.
		activity.saveButton.setVisibility(View.VISIBLE);
		activity.saveButton.setOnClickListener(activity);
	}

	@Override
	public void onClick(View v) {
		FileInputStream in = null;
		FileOutputStream out = null;
		switch (v.getId()) {
		case R.id.save:
			// 复制缓存图片到保存目录
			File cacheFile = new File(ImageConfig.cacheDir, String.valueOf((imageUrl
					+ "/460").hashCode()));
			// The cache name is the decimal String hashCode of the same /460 URL that onStart
			// downloads, so it can be negative, as in "-12345"; when no such file exists nothing
			// is saved.
			if (!cacheFile.exists()) {
				Toast.makeText(this, "保存失败", Toast.LENGTH_LONG).show();
				return;
			}
			File savedFile = null;
			// The saved name reuses that hash with a .gif or .jpg suffix chosen by isGif, so
			// saving the same picture twice finds the file and stops.
			if (isGif) {
				savedFile = new File(ImageConfig.imageDir, String.valueOf((imageUrl
						+ "/460").hashCode())
						+ ".gif");
				if (savedFile.exists()) {
					Toast.makeText(this, "图片已保存", Toast.LENGTH_LONG).show();
					return;
				}
			} else {
				savedFile = new File(ImageConfig.imageDir, String.valueOf((imageUrl
						+ "/460").hashCode())
						+ ".jpg");
				if (savedFile.exists()) {
					Toast.makeText(this, "图片已保存", Toast.LENGTH_LONG).show();
					return;
				}
			}
			try {
				in = new FileInputStream(cacheFile);
				out = new FileOutputStream(savedFile);
				// Copies in 10 KB chunks; read returns -1 at end of file, and the count c limits
				// each write to the bytes actually read.
				byte[] bytes = new byte[1024 * 10];
				int c;
				while ((c = in.read(bytes)) != -1) {
					out.write(bytes, 0, c);
				}
				Toast.makeText(this,
						"保存成功！请到目录" + ImageConfig.imageDir + "下查看",
						Toast.LENGTH_LONG).show();
			} catch (Exception e) {
				Toast.makeText(this, "图片保存失败", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			} finally {
				// Both streams are closed in finally whether or not the copy failed; a null stream
				// was never opened.
				try {
					if (in != null) {
						in.close();
					}
					if (out != null) {
						out.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.image_detail);
		imageUrl = getIntent().getStringExtra("url");

		imageLoader = ImageLoader.getInstance(this);

		thumbView = (ImageView) findViewById(R.id.full_img_thumb);
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		fullImageView = (ImageView) findViewById(R.id.full_img);
		gifLayout = (LinearLayout) findViewById(R.id.gif_layout);
		gifView = (GifView) findViewById(R.id.gif);
		loadingLayout = (RelativeLayout) findViewById(R.id.image_loading);
		statusText = (TextView) findViewById(R.id.image_status);
		saveButton = (ImageView) findViewById(R.id.save);

		// Without a url the thumbnail is hidden, but the loading layout is still shown.
		if (imageUrl != null) {
			thumbView.setVisibility(View.VISIBLE);
			imageLoader.cachePicture(thumbView,
					imageUrl + "/120");
		} else {
			thumbView.setVisibility(View.GONE);
		}
		scrollView.setVisibility(View.GONE);
		gifLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the resources of the kind that was shown are released, chosen by isGif.
		if (isGif) {
			// 释放资源
			if (gifView != null) {
				gifView.destroyDrawingCache();
				gifView.a();
			}
			// 清空缓存
			if (gifCache != null) {
				gifCache.clear();
			}
			gifData = null;
		} else {
			if (bitmap != null) {
				bitmap.recycle();
				bitmap = null;
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 友盟统计
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 友盟统计
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The download starts in onStart, so it runs again each time the activity becomes visible
		// after being stopped.
		if (imageUrl != null && !imageUrl.equals("")) {
			ImageLoadTask task = new ImageLoadTask(imageUrl
					+ "/460", this);
			task.setImageCallback(new ImageDownloadCallback(this));
			task.start();
		} else {
			Toast.makeText(this, "图片不存在", Toast.LENGTH_SHORT).show();
		}
	}
}
