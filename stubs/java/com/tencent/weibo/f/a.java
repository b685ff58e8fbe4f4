// Stands in for the Tencent weibo SDK's OAuth 2 holder (obfuscated name com.tencent.weibo.f.a).
package com.tencent.weibo.f;

import java.io.Serializable;

public class a implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String redirectUri;
    private String appKey = "", appSecret = "", accessToken = "", expiresIn = "0", openId = "", openKey = "";

    public a(String redirectUri) { this.redirectUri = redirectUri; }

    public void e(String appKey) { this.appKey = appKey; }
    public void f(String appSecret) { this.appSecret = appSecret; }
    public void h(String accessToken) { this.accessToken = accessToken; }
    public void i(String expiresIn) { this.expiresIn = expiresIn; }
    public void b(String openId) { this.openId = openId; }
    public void c(String openKey) { this.openKey = openKey; }

    /** Access token. */
    public String f() { return accessToken; }
    /** Expires-in, seconds as a string. */
    public String g() { return expiresIn; }
    /** Open id. */
    public String a() { return openId; }
    /** Open key. */
    public String b() { return openKey; }
    /** Status: 0 once an access token is held, 1 before sign-in. */
    public int c() { return accessToken == null || accessToken.isEmpty() ? 1 : 0; }

}
