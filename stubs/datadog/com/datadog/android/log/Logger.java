// Stand-in for com.datadog.android.log.Logger (Datadog SDK 1.x, not served): writes to Logcat when that is
// enabled; nothing is sent to Datadog.
package com.datadog.android.log;

import android.util.Log;

/**
 * Writes info messages to Logcat only when that is enabled; the Datadog, network-info and
 * trace-bundling settings are kept in the Builder but have no effect.
 */
public class Logger {
    private final String loggerName;
    private final boolean logcatLogsEnabled;

    private Logger(Builder builder) {
        loggerName = builder.loggerName;
        logcatLogsEnabled = builder.logcatLogsEnabled;
    }

    public void i(String message) {
        if (logcatLogsEnabled) {
            Log.i(loggerName, message);
        }
    }

    public static class Builder {
        private String loggerName = "Datadog";
        private boolean datadogLogsEnabled = true;
        private boolean logcatLogsEnabled;
        private boolean networkInfoEnabled;
        private boolean bundleWithTraceEnabled = true;

        public Builder setDatadogLogsEnabled(boolean enabled) {
            datadogLogsEnabled = enabled;
            return this;
        }

        public Builder setLogcatLogsEnabled(boolean enabled) {
            logcatLogsEnabled = enabled;
            return this;
        }

        public Builder setNetworkInfoEnabled(boolean enabled) {
            networkInfoEnabled = enabled;
            return this;
        }

        public Builder setBundleWithTraceEnabled(boolean enabled) {
            bundleWithTraceEnabled = enabled;
            return this;
        }

        public Builder setLoggerName(String name) {
            loggerName = name;
            return this;
        }

        public Logger build() {
            return new Logger(this);
        }
    }
}
