/*
 * When started as a thread, reports an ad impression. It sends the same parameters and check
 * values as the click report through the adapter's httpRequest, tagged "imps" instead of "click".
 */
package com.selrorio.adapters;

import com.selrorio.util.MD5;

import java.util.HashMap;

final class ImpressionReportThread extends Thread {
    final SuizongInterfaceAdapter adapter;

    ImpressionReportThread(SuizongInterfaceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("adid", this.adapter.suizongAD.appKey);
        paramsMap.put("updatetime", this.adapter.suizongAD.clickUrl);
        paramsMap.put("sid", this.adapter.suizongAD.sid);
        paramsMap.put("appkey", this.adapter.ration.key);
        paramsMap.put("uuid", this.adapter.mDeviceid);
        paramsMap.put("client", "2");
        paramsMap.put("ip", SuizongInterfaceAdapter.ip);
        String pcheck = this.adapter.makePcheck4Show(paramsMap);
        paramsMap.put("pcheck", pcheck);
        // pcheck has to be in the map before icheck is derived from it by hashing pcheck with
        // serial_key appended.
        pcheck = MD5.MD5Encode(pcheck + this.adapter.serial_key);
        paramsMap.put("icheck", pcheck);
        this.adapter.httpRequest(paramsMap, "imps");
    }
}
