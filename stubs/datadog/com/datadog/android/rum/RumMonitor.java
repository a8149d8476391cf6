// Stand-in for com.datadog.android.rum.RumMonitor (Datadog SDK 1.x, not served): the monitor made by its Builder;
// it records nothing, as no RUM events are sent from here.
package com.datadog.android.rum;

public interface RumMonitor {
    class Builder {
        public RumMonitor build() {
            return new RumMonitor() {
            };
        }
    }
}
