// Stand-in for com.datadog.android.rum.GlobalRum (Datadog SDK 1.x, not served): holds the one registered monitor.
package com.datadog.android.rum;

public class GlobalRum {
    private static RumMonitor monitor;

    public static synchronized boolean registerIfAbsent(RumMonitor rumMonitor) {
        if (monitor != null) {
            return false;
        }
        monitor = rumMonitor;
        return true;
    }
}
