/*
 * Holds one static application Context set through setApplication, and copies one stream into
 * another.
 */
package com.brivorio.joke.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 通用工具类
 */
public final class CommonUtil {
	// 应用程序的上下文，由ImageLoader.getInstance设置
	private static Context application;

	private CommonUtil() {
	}

	/**
	 * getApplication returns null until this has been called.
	 */
	public static void setApplication(Context context) {
		application = context;
	}

	public static Context getApplication() {
		return application;
	}

	/**
	 * 把输入流全部复制到输出流，不关闭两个流
	 */
	public static void copyStream(InputStream is, OutputStream os) throws IOException {
		// Copies in chunks of up to 1024 bytes until read returns -1. An empty input writes
		// nothing, and an IOException from either stream propagates to the caller.
		byte[] buffer = new byte[1024];
		int count;
		while ((count = is.read(buffer)) != -1) {
			os.write(buffer, 0, count);
		}
	}
}
