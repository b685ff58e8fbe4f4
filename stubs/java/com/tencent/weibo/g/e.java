// Stands in for the Tencent weibo SDK's string/time helpers (obfuscated name com.tencent.weibo.g.e).
package com.tencent.weibo.g;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

public class e {
    /** URL-encodes as UTF-8 (null gives ""). */
    public static String b(String s) {
        return s == null ? "" : URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /** Formats a unix time in seconds as "MM-dd HH:mm" for a list row; unreadable input is returned as is. */
    public static String c(String seconds) {
        try {
            return new SimpleDateFormat("MM-dd HH:mm").format(new Date(Long.parseLong(seconds.trim()) * 1000L));
        } catch (RuntimeException ex) {
            return seconds;
        }
    }
}
