/*
 * Loads bitmaps into image views in the background, checking a soft memory cache, then a disk
 * file, then the network. cachePicture records the view's current request in a weak map and
 * submits a LoadTask to a thread pool. The task fetches and caches the bitmap, then posts a
 * DisplayTask to the UI thread. Both tasks act only while the map still holds their exact request,
 * so cancel, stopTasks and reusing a view for a new URL all discard stale loads.
 */
package com.brivorio.joke.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.brivorio.joke.R;
import com.brivorio.joke.util.CommonUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint("HandlerLeak")
public class ImageLoader {

	private static ImageLoader instance;

	private DiskCache fileCache;

	MemoryCache memoryCache = new MemoryCache();

	// 线程池
	private ExecutorService executorService;
	// 当前正在访问的请求
	private Map<ImageView, ImageRequest> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, ImageRequest>());

	public ImageLoader(Context context) {
		fileCache = new DiskCache(context);
		executorService = newPool();
	}

	private static ExecutorService newPool() {
		// Two threads per processor plus two; for example 4 processors give (4 + 1) * 2 = 10
		// threads.
		return Executors.newFixedThreadPool((Runtime.getRuntime()
				.availableProcessors() + 1) * 2);
	}

	/**
	 * 整个应用共用一个ImageLoader，用应用程序的上下文创建
	 */
	public static synchronized ImageLoader getInstance(Context context) {
		// Only the first caller's application context is used; it is also stored in CommonUtil,
		// which the one-argument getBitmap reads.
		if (instance == null) {
			CommonUtil.setApplication(context.getApplicationContext());
			instance = new ImageLoader(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * 清空内存缓存
	 */
	public void clearMemoryCache() {
		memoryCache.clear();
	}

	/**
	 * 清空本地文件缓存
	 */
	public void clearFileCache() {
		fileCache.clear();
	}

	/**
	 * 停止所有等待中的加载，它们不再设置图片；之后仍可继续加载
	 */
	public void stopTasks() {
		// Clearing the map first makes every queued or running request count as cancelled;
		// shutdownNow interrupts the workers, and a fresh pool keeps later loads working.
		imageViews.clear();
		executorService.shutdownNow();
		executorService = newPool();
	}

	/**
	 * 取消该View等待中的加载，它不再设置图片
	 */
	public void cancel(ImageView imageView) {
		imageViews.remove(imageView);
	}

	/**
	 * 请求没有取消同时对应的View没有回收
	 */
	boolean isCancelled(ImageRequest request) {
		ImageRequest current = imageViews.get(request.view);
		// Compared by identity: a newer request for the same view replaces the entry, so the older
		// one counts as cancelled, as does a request whose view the weak map has dropped.
		if (current != null && current == request) {
			return false;
		}
		return true;
	}

	/**
	 * 首先从本地文件缓存中取出，不存在就从网络上下载.
	 * 
	 * @param imageUrl
	 *            图像URL
	 * @return Bitmap 图片位图
	 */
	public Bitmap getBitmap(String imageUrl) {

		// 从本地缓存中获取图片
		File f = fileCache.fileFor(imageUrl);
		if (!f.exists()) {
			Bitmap bitmap = getBitmapFromUrl(imageUrl, CommonUtil.getApplication());
			return bitmap;
		} else {

			// 优先从本地缓存中获取
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;
			Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(),
					options);
			return bitmap;
		}

	}

	/**
	 * 首先从本地文件缓存中取出，不存在就从网络上下载.
	 * 
	 * @param imageUrl
	 *            图像URL
	 * @param context
	 *            Android的上下文，为了方便取得外部存储设备的缓存目录
	 * @return Bitmap 图片位图
	 */
	public Bitmap getBitmap(String imageUrl, Context context) {

		// 从本地缓存中获取图片
		File f = fileCache.fileFor(imageUrl);
		if (!f.exists()) {
			Bitmap bitmap = getBitmapFromUrl(imageUrl, context);
			return bitmap;
		} else {
			// 优先从本地缓存中获取
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;
			Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(),
					options);
			return bitmap;
		}

	}

	/**
	 * 从网络（服务器）下载图片
	 * 
	 * @param imageUrl
	 *            图像URL
	 * @param context
	 *            Android的上下文，为了方便取得外部存储设备的缓存目录
	 * @return Bitmap 图片位图
	 */
	public Bitmap getBitmapFromUrl(String imageUrl, Context context) {
		File f = fileCache.fileFor(imageUrl);
		// 先从网络缓存中获取
		try {
			Bitmap bitmap = null;
			URL url = new URL(imageUrl);
			URLConnection connection = url.openConnection();
			// Connect and read each time out after 30000 ms, that is 30 seconds.
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			connection.setUseCaches(true);
			try (InputStream is = connection.getInputStream();
					OutputStream os = new FileOutputStream(f)) {
				// The download is written to the cache file first, and the bitmap is then decoded
				// from that file.
				CommonUtil.copyStream(is, os);
			}
			// 再做一个方件的缓存处理，要不然会报oom的异常
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;
			bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), options);
			return bitmap;
		} catch (Throwable ex) {
			ex.printStackTrace();
			// Any failure returns null; out of memory clears the memory cache and leaves the file
			// in place.
			if (ex instanceof OutOfMemoryError)
				memoryCache.clear();
			else
				f.delete(); // 下载失败时不留下不完整的缓存文件
			return null;
		}
	}

	public void cachePicture(ImageView imageView, String url) {
		imageView.setImageResource(R.drawable.default_gray_thumb);
		imageViews.put(imageView, new ImageRequest(this, url, imageView));
		executorService.submit(new LoadTask(this, imageViews.get(imageView)));
	}

	public void cacheHeaderPicture(ImageView imageView, String url) {
		imageView.setImageResource(R.drawable.weiboe_default_header1);
		// The request keeps the default gray placeholder, so a failed header load shows that
		// instead of the header image set above.
		imageViews.put(imageView, new ImageRequest(this, url, imageView));

		executorService.submit(new LoadTask(this, imageViews.get(imageView)));
	}

	public Bitmap fetchBitmap(String url, Context context) {
		// 从内存缓存中获取图片
		Bitmap bitmap = memoryCache.get(url.hashCode());

		if (bitmap == null) {
			bitmap = getBitmap(url, context);
		}
		return bitmap;
	}

}
