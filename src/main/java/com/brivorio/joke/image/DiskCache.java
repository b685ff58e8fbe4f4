/*
 * Picks a cache directory and maps each URL to a file in it named by the URL's hash code.
 */
package com.brivorio.joke.image;

import android.content.Context;

import java.io.File;

public final class DiskCache {
	private File dir;

	public DiskCache(Context context) {

		// Find the dir to save cached images
		String sdState = android.os.Environment.getExternalStorageState();
		// Uses the external app cache path when storage is mounted, otherwise the app's internal
		// cache directory.
		if (sdState.equals(android.os.Environment.MEDIA_MOUNTED)) {
			dir = new File(ImageConfig.cacheDir);
		} else
			dir = context.getCacheDir();

		if (!dir.exists())
			dir.mkdirs();
	}

	public final File fileFor(String uri) {
		String filename = String.valueOf(uri.hashCode());
		File file = new File(dir, filename);
		return file;
	}

	/**
	 * 删除缓存目录中的所有文件
	 */
	public final void clear() {
		File[] files = dir.listFiles();
		if (files == null)
			return;
		for (File f : files)
			f.delete();
	}
}
