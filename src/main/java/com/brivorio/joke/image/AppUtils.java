/*
 * Static helpers whose only shared state is a synchronized set of activities marked alive. They
 * find the first non-loopback IPv4 address, tell an image type from its leading bytes, check for a
 * mobile WAP connection and set headers for image downloads. None of the methods calls another.
 */
package com.brivorio.joke.image;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 网络、图片类型等工具方法
 */
public final class AppUtils {
	// 当前存活的Activity
	private static final Set<Activity> aliveActivities = Collections
			.synchronizedSet(new HashSet<Activity>());

	private AppUtils() {
	}

	/**
	 * 获取本机第一个非回环的IPv4地址，没有时返回127.0.0.1
	 */
	public static String getClientIp() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface
					.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					// Interfaces and addresses are taken in the order the platform lists them, so
					// the first match wins and IPv6 addresses are skipped.
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Also returned when enumeration throws, because the exception is only printed.
		return "127.0.0.1";
	}

	/**
	 * 记录Activity是否存活
	 */
	public static void setActivityAlive(Activity activity, boolean alive) {
		// The set keeps one entry even if an activity is marked alive twice, and removing one that
		// was never added does nothing.
		if (alive) {
			aliveActivities.add(activity);
		} else {
			aliveActivities.remove(activity);
		}
	}

	/**
	 * 根据文件头判断图片类型：gif、png、jpg，无法识别时返回null
	 */
	public static String getImageType(byte[] data) {
		// Fewer than four bytes cannot hold any signature checked below, so null is returned
		// before indexing.
		if (data == null || data.length < 4) {
			return null;
		}
		if (data[0] == 'G' && data[1] == 'I' && data[2] == 'F' && data[3] == '8') {
			return "gif";
		}
		// Java bytes are signed, so the bytes are masked with 0xFF before comparing. Unmasked,
		// (byte)0x89 is -119 and would never equal 0x89.
		if ((data[0] & 0xFF) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G') {
			return "png";
		}
		// JPEG is recognised by its first two bytes alone, so any array starting FF D8 returns
		// "jpg" whatever follows.
		if ((data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xD8) {
			return "jpg";
		}
		return null;
	}

	/**
	 * 当前网络是否为移动WAP接入点（需要走代理）
	 */
	public static boolean isWapNetwork(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			// True only for an active mobile network whose extra info contains "wap" in any letter
			// case. Wi-Fi, no network, null extra info or any exception give false.
			return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE
					&& info.getExtraInfo() != null
					&& info.getExtraInfo().toLowerCase().contains("wap");
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 设置图片下载的请求参数
	 */
	public static void configureConnection(HttpURLConnection conn) {
		conn.setRequestProperty("Accept", "image/*, */*");
		conn.setRequestProperty("Connection", "Keep-Alive");
		conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android)");
	}
}
