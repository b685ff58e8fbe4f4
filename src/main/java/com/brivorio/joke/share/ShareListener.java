/*
 * Click handler that opens the system share chooser for a piece of text. When an image path is
 * given, it also attaches an image file from the local image cache. That file is found with the
 * same hashCode naming ImageLoadTask uses, trying the path with "/460" appended first and then
 * with "/120".
 */
package com.brivorio.joke.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brivorio.joke.R;
import com.brivorio.joke.image.ImageConfig;

import java.io.File;

/**
 * 微博分享组件
 */
public final class ShareListener implements View.OnClickListener {
	
	private Context context = null;
	private String imagePath = null;
	private String text = "";

	/**
	 * 设置上下文和分享内容
	 * @param context 上下文
	 * @param text 要分享的文本
	 */
	public ShareListener(Context context,String text){
		this.context = context;
		this.text = text;
	}
	/**
	 * 设置上下文和分享内容
	 * @param context 上下文
	 * @param text 要分享的文本
	 * @param imagePath 分享图片的路径
	 */
	public ShareListener(Context context,String text,String imagePath) {
		this.context = context;
		this.text = text;
		this.imagePath = imagePath;
	}
	
	@Override
	public final void onClick(View v) {
		
		Intent intent = new Intent(Intent.ACTION_SEND);
		if (imagePath != null && !imagePath.trim().equals("")) {
			intent.setType("image/jpeg");
			// For imagePath "p" the file name is the decimal hashCode of "p/460". If that file was
			// never cached, the "/120" name is used instead.
			File file = new File(ImageConfig.cacheDir, String.valueOf((imagePath + "/460").hashCode()));
			if (!file.exists()) {
				file = new File(ImageConfig.cacheDir, String.valueOf((imagePath + "/120").hashCode()));
			}
			Uri uri = Uri.fromFile(file);
			intent.putExtra(Intent.EXTRA_STREAM, uri);
		} else {
			intent.setType("text/plain");
		}
		// Text under 120 characters that contains no "http" gets the suffix string appended in
		// parentheses, so "hi" becomes "hi (suffix)".
		if (text != null && text.length() < 120 &&
				text.indexOf("http") < 0) {
			text += " (" + context.getResources().getString(R.string.share_suffix) + ")";
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.share_title));
		intent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.share_title)));
	}

}
