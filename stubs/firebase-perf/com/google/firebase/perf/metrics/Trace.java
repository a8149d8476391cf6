// Stand-in for com.google.firebase.perf.metrics.Trace (firebase-perf, not served): times the span between
// start() and stop() and logs the duration with the attributes put on it.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Trace {
    private final String name;
    private final Map<String, String> attributes = new LinkedHashMap<>();
    private long startTime = -1;
    private long endTime = -1;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        if (startTime >= 0) {
            Log.w("FirebasePerformance", "Trace '" + name + "' has already started, should not start again!");
            return;
        }
        startTime = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (startTime < 0) {
            Log.w("FirebasePerformance", "Trace '" + name + "' has not been started so unable to stop!");
            return;
        }
        if (endTime >= 0) {
            Log.w("FirebasePerformance", "Trace '" + name + "' has already stopped, should not stop again!");
            return;
        }
        endTime = SystemClock.elapsedRealtime();
        Log.i("FirebasePerformance", "Logging trace metric: " + name + " (duration: " + (endTime - startTime) + "ms) " + attributes);
    }

    /**
     * Stores any name and value unchecked; Firebase allows at most five custom attributes per
     * trace, with length limits on names and values.
     */
    public void putAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }
}
