// Stands in for the Tencent weibo SDK's OAuth 2 sign-in page (com.tencent.weibo.webview.OAuthV2AuthorizeWebView).
// Sign-in is not rebuilt: the "oauth" extra comes back at once, authorized with a random token, with result code 2.
package com.tencent.weibo.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.weibo.f.a;

import java.util.UUID;

public class OAuthV2AuthorizeWebView extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object extra = getIntent().getSerializableExtra("oauth");
        a oauth = extra instanceof a ? (a) extra : new a("");
        oauth.h(UUID.randomUUID().toString().replace("-", ""));
        oauth.i("604800");
        oauth.b(UUID.randomUUID().toString().replace("-", "").toUpperCase());
        oauth.c(UUID.randomUUID().toString().replace("-", ""));
        setResult(2, new Intent().putExtra("oauth", oauth));
        finish();
    }
}
