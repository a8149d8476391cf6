// Stand-in for com.datadog.android.core.configuration.Configuration (Datadog SDK 1.x, not served): which features
// are on, made with its Builder.
package com.datadog.android.core.configuration;

/**
 * Only holds the Builder's flags; trackInteractions and trackLongTasks merely set a flag here,
 * whereas the SDK also sets up that tracking.
 */
public class Configuration {
    public final boolean logsEnabled;
    public final boolean tracesEnabled;
    public final boolean crashReportsEnabled;
    public final boolean rumEnabled;
    public final boolean interactionsTracked;
    public final boolean longTasksTracked;

    private Configuration(Builder builder) {
        logsEnabled = builder.logsEnabled;
        tracesEnabled = builder.tracesEnabled;
        crashReportsEnabled = builder.crashReportsEnabled;
        rumEnabled = builder.rumEnabled;
        interactionsTracked = builder.interactionsTracked;
        longTasksTracked = builder.longTasksTracked;
    }

    public static class Builder {
        private final boolean logsEnabled;
        private final boolean tracesEnabled;
        private final boolean crashReportsEnabled;
        private final boolean rumEnabled;
        private boolean interactionsTracked;
        private boolean longTasksTracked;

        public Builder(boolean logsEnabled, boolean tracesEnabled, boolean crashReportsEnabled, boolean rumEnabled) {
            this.logsEnabled = logsEnabled;
            this.tracesEnabled = tracesEnabled;
            this.crashReportsEnabled = crashReportsEnabled;
            this.rumEnabled = rumEnabled;
        }

        public Builder trackInteractions() {
            interactionsTracked = true;
            return this;
        }

        public Builder trackLongTasks() {
            longTasksTracked = true;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
