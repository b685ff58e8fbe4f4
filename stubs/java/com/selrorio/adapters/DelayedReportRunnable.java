package com.selrorio.adapters;

/**
 * Stand-in for the AdView ad SDK's delayed Aduu report: ads are not rebuilt, so running it reports
 * nothing.
 */
final class DelayedReportRunnable implements Runnable {
    private final AduuInterfaceAdapter adapter;
    private final String type;

    DelayedReportRunnable(AduuInterfaceAdapter adapter, String type) {
        this.adapter = adapter;
        this.type = type;
    }

    @Override
    public void run() {
    }
}
