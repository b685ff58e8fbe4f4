/*
 * Thread-safe map from integer keys to soft references to bitmaps, so the garbage collector may
 * free them under memory pressure.
 */
package com.brivorio.joke.image;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class MemoryCache {

	private Map<Integer, SoftReference<Bitmap>> cache = Collections
			.synchronizedMap(new HashMap<Integer, SoftReference<Bitmap>>());

	public final Bitmap get(Integer key) {
		SoftReference<Bitmap> ref = cache.get(key);
		if (ref == null)
			return null;
		// Null when the key is absent or the bitmap was reclaimed.
		return ref.get();
	}

	public final void clear() {
		cache.clear();
	}

	public final void put(Integer key, Bitmap bitmap) {
		cache.put(key, new SoftReference<Bitmap>(bitmap));
	}

}
