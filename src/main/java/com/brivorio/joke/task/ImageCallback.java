package com.brivorio.joke.task;

import android.graphics.Bitmap;

/**
 * 图片加载结果返回接口
 */
public interface ImageCallback {

	/**
	 * 加载进度返回
	 * @param progress 图片加载的进度值
	 */
    void onProgress(double progress);

    /**
     * 返回解码后的图片，用来显示图片
     * @param bitmap 在内存中的图片
     */
    void onBitmap(Bitmap bitmap);

    /**
     * 加载失败时的提示，例如“联网失败”
     * @param msg 显示的信息
     */
    void onMessage(String msg);

    /**
     * 显示GIF动画，如果加载的图片是GIF格式，则调用此方法
     * @param data gif动画文件
     */
    void onGif(byte[] data);
}
