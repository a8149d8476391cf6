// Stand-in for com.google.firebase.perf.network.FirebasePerfUrlConnection (firebase-perf, not served).
// The real one wraps the connection to record a network metric; here the connection is handed back as it is.
package com.google.firebase.perf.network;

import java.io.IOException;

public class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) throws IOException {
        return connection;
    }
}
