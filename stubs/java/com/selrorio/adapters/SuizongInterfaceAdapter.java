package com.selrorio.adapters;

import android.content.Context;

import com.selrorio.AdViewLayout;
import com.selrorio.obj.Ration;
import com.selrorio.util.MD5;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the AdView ad SDK's Suizong network adapter: ads are not rebuilt, so a request
 * finds no ad (adType "0"), display does nothing and reports are not sent.
 */
final class SuizongInterfaceAdapter {
    static String ip;
    WeakReference<AdViewLayout> adViewLayoutReference;
    Context mContext;
    Ration ration;
    String mDeviceid;
    String serial_key;
    SuizongAD suizongAD;

    void requestSuizongAD(AdViewLayout layout, String key) {
        suizongAD = new SuizongAD();
        suizongAD.adType = "0";
    }

    void displaySuizongAD() {
    }

    /** MD5 over the parameters sorted by name, as "name=value&...". */
    String makePcheck4Show(HashMap<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        return MD5.MD5Encode(text.toString());
    }

    /** There is no ad server: the report is dropped. */
    void httpRequest(HashMap<String, String> params, String action) {
    }

    static final class SuizongAD {
        String appKey;
        String clickUrl;
        String sid;
        String adType;
    }

    final class webViewClient {
        final SuizongInterfaceAdapter adapter = SuizongInterfaceAdapter.this;
        String url2;
    }
}
