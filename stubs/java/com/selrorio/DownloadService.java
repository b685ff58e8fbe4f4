package com.selrorio;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the AdView ad SDK's DownloadService: downloads of advertised apps are not rebuilt,
 * so a started service just stops itself.
 */
public class DownloadService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
