// Stand-in for com.datadog.android.privacy.TrackingConsent (Datadog SDK 1.x, not served).
package com.datadog.android.privacy;

public enum TrackingConsent {
    GRANTED,
    NOT_GRANTED,
    PENDING
}
