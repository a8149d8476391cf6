/*
 * Filters SMS Retriever broadcasts and passes the outcome to an OtpReceivedInterface set through
 * setListener. Until a listener is set, broadcasts are dropped.
 */
package com.dradavo.instashop.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Receives the verification SMS found by the SMS Retriever and hands its text (or the timeout) to
 * the listener.
 */
public class MySMSBroadcastReceiver extends BroadcastReceiver {

    private OtpReceivedInterface listener;

    public void setListener(OtpReceivedInterface listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()) || listener == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        // No extras, or no status inside them, means nothing is reported.
        Status status = extras != null ? (Status) extras.get(SmsRetriever.EXTRA_STATUS) : null;
        if (status == null) {
            return;
        }
        // Only SUCCESS and TIMEOUT reach the listener; any other status code is ignored. extras is
        // non-null here because the status was read from it.
        switch (status.getStatusCode()) {
            case CommonStatusCodes.SUCCESS:
                listener.onOtpReceived(extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE));
                break;
            case CommonStatusCodes.TIMEOUT:
                listener.onOtpTimeout();
                break;
        }
    }
}
