// Stands in for the Tencent weibo SDK's HTTP request helper (obfuscated name com.tencent.weibo.g.b).
// The system property weibo.api.base (e.g. "http://127.0.0.1:54321") replaces the scheme and host
// of every URL it is given, keeping the path; unset, the URL is used as named.
package com.tencent.weibo.g;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class b {
    /** Sends an HTTP GET of url?query and returns the body; throws on a non-2xx answer or I/O failure. */
    public String a(String url, String query) throws Exception {
        String base = System.getProperty("weibo.api.base");
        if (base != null && !base.isEmpty()) {
            int scheme = url.indexOf("://"), path = scheme < 0 ? -1 : url.indexOf('/', scheme + 3);
            url = base.replaceAll("/+$", "") + (path < 0 ? "" : url.substring(path));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url + (query == null || query.isEmpty() ? "" : "?" + query)).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(15000);
        try {
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) throw new Exception("HTTP " + code + " from " + url);
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                return out.toString(StandardCharsets.UTF_8);
            }
        } finally {
            conn.disconnect();
        }
    }
}
