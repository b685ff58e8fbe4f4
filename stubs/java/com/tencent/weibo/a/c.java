// Stands in for the Tencent weibo SDK's search API (obfuscated name com.tencent.weibo.a.c).
package com.tencent.weibo.a;

import static com.tencent.weibo.g.e.b;

import com.tencent.weibo.f.a;

public class c {
    private final String version;

    public c(String oauthVersion) { this.version = oauthVersion; }

    /** Tweets containing any of the comma-separated keywords, newest first; the last three arguments are ignored. */
    public String a(a oauth, String format, String pageFlag, String pageTime, String reqnum, String keywords, String lastId,
                    String x, String y, String z) throws Exception {
        return new com.tencent.weibo.g.b().a(d.HOST + "/api/search/t", d.auth(oauth, version, format, "") + "&pageflag=" + b(pageFlag)
                + "&pagetime=" + b(pageTime) + "&reqnum=" + b(reqnum) + "&keyword=" + b(keywords) + "&lastid=" + b(lastId));
    }
}
