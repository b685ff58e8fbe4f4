package com.selrorio;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Stand-in for the AdView ad SDK's AdViewLayout: ads are not rebuilt, so the view shows a plain
 * placeholder banner ("广告") of banner height and never fetches or rotates ads.
 */
public class AdViewLayout extends LinearLayout {
    /** One daemon thread, started only when a task is first scheduled. */
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "AdViewLayout");
        thread.setDaemon(true);
        return thread;
    });
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final AdViewManager adViewManager = new AdViewManager();

    public AdViewLayout(Activity activity, String key) {
        super(activity);
        int height = Math.round(48 * activity.getResources().getDisplayMetrics().density);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        TextView banner = new TextView(activity);
        banner.setText("广告");
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(Color.rgb(0x45, 0x5A, 0x64));
        banner.setGravity(Gravity.CENTER);
        addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    /** There is no other ad network to rotate to: the placeholder stays. */
    public void rotateThreadedPri() {
    }

    /** Clicks are not reported: there is no ad server. */
    public void reportClick() {
    }

    public static final class AdViewManager {
        public void resetRollover_pri() {
        }
    }
}
