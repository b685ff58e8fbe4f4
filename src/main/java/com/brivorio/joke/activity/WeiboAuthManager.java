/*
 * Restores a saved login from the "login" SharedPreferences and derives two flags from it.
 * loginState is 2 only when a token exists and is not within twelve hours of expiry; otherwise it
 * is 1. needLogin is false only for a saved token that has expired, so createView shows the
 * relogin texts instead of the first-login ones. The auth object is built in the constructor and
 * receives the saved values only in the state-2 case.
 */
package com.brivorio.joke.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivorio.joke.R;

/**
 * 微博授权管理类
 * Loads the saved token from the "login" preferences and decides the login state: 1 needs
 * auth, 2 authorized.
 */
public final class WeiboAuthManager {
	private LayoutInflater inflater;
	private SharedPreferences prefs;
	// 应用程序所获得的授权
	private com.tencent.weibo.f.a weiboAuth;
	// 用户授权后产生的token
	private String accessToken;
	// accestoken的授权过期时间，单位秒
	private long expiresIn;
	// 授权用户的OpenID
	private String openId;
	// accesstoken验证串，每次变更
	private String openKey;
	// 存储时间
	private long saveTime;
	// 授权UI的画面
	private View contentView;
	// 登录状态
	private int loginState;
	// 是否需要验证用户信息
	private boolean needLogin;

	// 没有授权的微博授权码
	private String appKey = "YOUR_APP_KEY";
	private String appSecret = "YOUR_APP_SECRET";
	private String appUrl = "http://apk.gfan.com/Product/App376389.html";

	public WeiboAuthManager(Context context) {
		// 初始化数据
		accessToken = "";
		expiresIn = 0;
		openId = "";
		openKey = "";
		saveTime = 0;
		loginState = 1;
		needLogin = true;

		this.inflater = LayoutInflater.from(context);
		prefs = context.getSharedPreferences("login", 0);
		// 上一次存储的参数
		accessToken = prefs.getString("accessToken", "");
		// expiresIn is stored as a string, so a saved value that is not a number makes
		// Long.valueOf throw here.
		expiresIn = Long.valueOf(prefs.getString("expiresIn", "0"));
		openId = prefs.getString("openId", "");
		openKey = prefs.getString("openKey", "");
		// saveTime is in milliseconds, unlike expiresIn, which is in seconds.
		saveTime = prefs.getLong("saveTime", 0L);

		// 初始化weiboAuth
		weiboAuth = new com.tencent.weibo.f.a(appUrl);
		weiboAuth.e(appKey);
		weiboAuth.f(appSecret);
		
		if (!accessToken.equals("")) {
			// 获取实际时间
			long date = System.currentTimeMillis();
			// 如果过期
			if ((date - saveTime) / 1000 > expiresIn - 12 * 60 * 60) {
				loginState = 1;
				// needLogin false marks a token that existed but has lapsed, so createView offers
				// a relogin.
				needLogin = false;
			} else {
				loginState = 2;
				// 设置参数
				weiboAuth.h(accessToken);
				weiboAuth.i(expiresIn + "");
				weiboAuth.b(openId);
				weiboAuth.c(openKey);
			}
		} else {
			loginState = 1;
			needLogin = true;
		}
	}

	/**
	 * 创建授权UI
	 */
	public final View createView() {
		contentView = inflater.inflate(R.layout.authent_item, null);
		TextView tipText = (TextView) contentView
				.findViewById(R.id.authent_tip);
		Button loginButton = (Button) contentView
				.findViewById(R.id.login_btn);

		// needLogin is true both before any login and when a valid token exists. In practice the
		// login texts are used whenever the token has not expired.
		if (needLogin) {
			tipText.setText(R.string.authent_login);
			loginButton.setText(R.string.authent_login_button);
		} else {
			tipText.setText(R.string.authent_relogin);
			loginButton.setText(R.string.authent_relogin_button);
		}

		return contentView;
	}

	public final com.tencent.weibo.f.a getAuth() {
		return weiboAuth;
	}
	
	public final int getLoginState() {
		return loginState;
	}
}
