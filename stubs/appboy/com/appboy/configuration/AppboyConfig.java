// Stand-in for com.appboy.configuration.AppboyConfig (old Braze SDK, not served): the settings given to
// Appboy.configure, made with its Builder.
package com.appboy.configuration;

public class AppboyConfig {
    public final boolean firebaseCloudMessagingRegistrationEnabled;
    public final String firebaseCloudMessagingSenderIdKey;
    public final boolean pushDeepLinkBackStackActivityEnabled;

    private AppboyConfig(Builder builder) {
        firebaseCloudMessagingRegistrationEnabled = builder.firebaseCloudMessagingRegistrationEnabled;
        firebaseCloudMessagingSenderIdKey = builder.firebaseCloudMessagingSenderIdKey;
        pushDeepLinkBackStackActivityEnabled = builder.pushDeepLinkBackStackActivityEnabled;
    }

    public static class Builder {
        private boolean firebaseCloudMessagingRegistrationEnabled;
        private String firebaseCloudMessagingSenderIdKey;
        private boolean pushDeepLinkBackStackActivityEnabled;

        public Builder setIsFirebaseCloudMessagingRegistrationEnabled(boolean enabled) {
            firebaseCloudMessagingRegistrationEnabled = enabled;
            return this;
        }

        public Builder setFirebaseCloudMessagingSenderIdKey(String senderIdKey) {
            firebaseCloudMessagingSenderIdKey = senderIdKey;
            return this;
        }

        public Builder setPushDeepLinkBackStackActivityEnabled(boolean enabled) {
            pushDeepLinkBackStackActivityEnabled = enabled;
            return this;
        }

        public AppboyConfig build() {
            return new AppboyConfig(this);
        }
    }
}
