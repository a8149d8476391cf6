// Stand-in for com.appboy.AppboyFirebaseMessagingService (old Braze SDK, not served): tells a Braze push (its data
// carries "_ab" = "true") from other messages. No notification is built here.
package com.appboy;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class AppboyFirebaseMessagingService extends FirebaseMessagingService {
    public static boolean handleBrazeRemoteMessage(Context context, RemoteMessage remoteMessage) {
        if (remoteMessage == null || !"true".equals(remoteMessage.getData().get("_ab"))) {
            return false;
        }
        Log.i("Appboy", "Braze push received: " + remoteMessage.getData());
        return true;
    }
}
