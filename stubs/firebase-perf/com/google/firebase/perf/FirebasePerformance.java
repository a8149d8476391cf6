// Stand-in for com.google.firebase.perf.FirebasePerformance (Firebase Performance Monitoring, firebase-perf,
// not served by the registry). Hands out named traces; finished traces are logged instead of uploaded.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public Trace newTrace(String traceName) {
        return new Trace(traceName);
    }
}
