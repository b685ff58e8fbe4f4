// Stands in for the Tencent weibo SDK's tweet API (obfuscated name com.tencent.weibo.a.d): a tweet's
// reply list and posting a comment, as GETs through com.tencent.weibo.g.b (so weibo.api.base applies).
package com.tencent.weibo.a;

import static com.tencent.weibo.g.e.b;

import com.tencent.weibo.f.a;

public class d {
    static final String HOST = "https://open.t.qq.com";
    private final String version;

    public d(String oauthVersion) { this.version = oauthVersion; }

    /** The OAuth 2 parameters each call carries. */
    static String auth(a oauth, String version, String format, String clientIp) {
        return "access_token=" + b(oauth == null ? "" : oauth.f()) + "&openid=" + b(oauth == null ? "" : oauth.a())
                + "&openkey=" + b(oauth == null ? "" : oauth.b()) + "&clientip=" + b(clientIp)
                + "&oauth_version=" + b(version) + "&scope=all&format=" + b(format);
    }

    /** A tweet's replies (flag 1 = comments), newest first, paged by pageFlag/pageTime/lastId. */
    public String a(a oauth, String format, String flag, String rootId, String pageFlag, String pageTime, String reqnum, String lastId) throws Exception {
        return new com.tencent.weibo.g.b().a(HOST + "/api/t/re_list", auth(oauth, version, format, "") + "&flag=" + b(flag)
                + "&rootid=" + b(rootId) + "&pageflag=" + b(pageFlag) + "&pagetime=" + b(pageTime) + "&reqnum=" + b(reqnum)
                + "&twitterid=" + b(lastId));
    }

    /** Posts content as a comment on tweet reId. */
    public String a(a oauth, String format, String content, String clientIp, String longitude, String latitude, String reId) throws Exception {
        return new com.tencent.weibo.g.b().a(HOST + "/api/t/comment", auth(oauth, version, format, clientIp) + "&content=" + b(content)
                + "&longitude=" + b(longitude) + "&latitude=" + b(latitude) + "&reid=" + b(reId));
    }
}
