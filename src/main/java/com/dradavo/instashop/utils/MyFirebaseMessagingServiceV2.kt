/*
 * Receives push messages for the app and turns them into system notifications, in-app popups and
 * saved preferences. onMessageReceived first offers each message to the Braze handler. For Braze
 * messages it only saves a deep link from their extra payload; other messages that carry data are
 * passed as text to showNotification. showNotification parses that text for an aps object and its
 * nested silent object, and lets each recognised silent key pick the channel, the notification id
 * and any foreground action. It then stores values in the MY_GLOBAL_SETTINGS preferences,
 * downloads optional images and posts one notification. onNewToken copies a refreshed messaging
 * token into the stored installation record.
 */
package com.dradavo.instashop.utils

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.appboy.AppboyFirebaseMessagingService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.dradavo.instashop.InstaShopApp
import com.dradavo.instashop.R
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.splash.view.SplashActivity
import java.net.HttpURLConnection
import java.net.URL
import java.util.Random
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * The only field is the log tag, so nothing carries over from one message to the next; every call
 * rebuilds its state from the incoming message.
 */
class MyFirebaseMessagingServiceV2 : FirebaseMessagingService() {
    private val logTag: String = "MyFirebaseMessagingServiceV2"


    /**
     * Sends each message down exactly one of two paths: the Braze path, or the path that builds
     * its own notification.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // Returns true when the message came from Braze, in which case that library shows it and
        // this branch only pulls out the deep link.
        val isBrazeNotification: Boolean =
            AppboyFirebaseMessagingService.handleBrazeRemoteMessage(this, remoteMessage)

        if (isBrazeNotification) {

            // Scans every data entry, but only the one keyed "extra" is used; null or empty values
            // are skipped before any parsing.
            for (entry: Map.Entry<String, String?> in remoteMessage.data.entries) {
                val key = entry.key
                val value: String? = entry.value
                if (key == "extra") {
                    if (value != null) {
                        if (value.isNotEmpty()) {
                            try {
                                // The extra value must be JSON whose "silent" field holds a second
                                // JSON object as text; either parse failing is caught below and
                                // nothing is saved.
                                val notification_data = JSONObject(value)
                                val notification =
                                    JSONObject(notification_data.getString("silent"))
                                if (notification.has("dynamicLinkUrlAndroid")) {
                                    val dynamicLinkUrlAndroid =
                                        notification.getString("dynamicLinkUrlAndroid")
                                    // Saving under mDeepLink keeps the link after the service
                                    // returns; a later Braze message with a link overwrites it.
                                    val settings =
                                        getSharedPreferences(
                                            "MY_GLOBAL_SETTINGS",
                                            Context.MODE_PRIVATE
                                        )
                                    val editor = settings.edit()
                                    editor.putString("mDeepLink", dynamicLinkUrlAndroid)
                                    editor.apply()
                                }
                            } catch (e: JSONException) {
                                // Parse errors are only printed, so a malformed extra payload is
                                // dropped without affecting the Braze display.
                                e.printStackTrace()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }

            }



        } else {
            // Not a Braze push notification.

            Timber.tag(logTag).d("From: " + remoteMessage.from)

            // Messages with no data entries do nothing here, even if they carry a notification
            // body, which is only logged.
            val data: Map<String, String>? = remoteMessage.data
            if (data != null) {
                if (data.isNotEmpty()) {
                    Timber.tag(logTag).d("data: " + remoteMessage.data)
                    // Passes the map's toString() text rather than a JSON conversion, so whether
                    // showNotification can parse it depends on the JSON parser accepting that
                    // form.
                    showNotification(remoteMessage.data.toString())

                    remoteMessage.notification?.let {
                        Timber.tag(logTag).d("notification.body: " + it.body)
                    }
                }
            }
        }
    }

    /**
     * Returns null for any failure, such as a bad URL, a network error or data that BitmapFactory
     * cannot decode, so callers only need a null check. The fetch blocks the calling thread until
     * the image arrives.
     */
    private fun downloadBitmap(url: String): Bitmap? {
        var mIcon: Bitmap? = null
        try {
            val url = URL(url)
            // Wraps the connection so Firebase Performance can record the request; the cast
            // requires the URL to be http or https, otherwise the catch below returns null.
            val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
            connection.doInput = true
            connection.connect()

            mIcon = BitmapFactory.decodeStream(connection.inputStream)



        } catch (e: Exception) {
            e.printStackTrace()
        }
        return mIcon
    }


    /**
     * Builds and posts one notification from the message text. Parsing runs in this order: JSON
     * root, then aps, then silent. Each silent key can then change channelId and notificationId,
     * so when several keys are present the last one checked wins. For example, silent
     * {"trackOrderId":"a","promotion":"b"} ends on the promotions channel.
     */
    private fun showNotification(messageBody: String) {

        // Requires the application class to be InstaShopApp; any other class makes this cast
        // throw.
        val instaShopApp = applicationContext as InstaShopApp


        // Starts as the general channel and is only a default; most silent keys below replace it.
        var channelId = getString(R.string.general_channel_id)
        val intent = Intent(applicationContext, SplashActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // Tapping opens the splash screen carrying the whole raw message text under ExtraData.
        intent.putExtra("ExtraData", messageBody)

        // This bundled logo is the large icon unless largeIconUrl is present. If that download
        // fails, bitmap becomes null and no large icon is shown.
        var bitmap: Bitmap? = BitmapFactory.decodeResource(applicationContext.resources, R.drawable.stedorlogo)
        val colorPrimary = ContextCompat.getColor(this, R.color.colorPrimary)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)


        // A random request code gives each notification its own PendingIntent, so
        // FLAG_UPDATE_CURRENT does not replace the ExtraData of notifications already shown.
        val intentpuls = PendingIntent.getActivity(
            applicationContext,
            Random().nextInt(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )


        // Messages containing this phrase are dropped before any parsing, so they never show a
        // notification.
        if (messageBody.contains("uninstall detection")) return
        // An empty or unparsable body leaves clickMessage null, which makes aps null and ends the
        // method at the aps null check further down.
        var clickMessage: JSONObject? = null
        try {
            if (messageBody.isNotEmpty()){
                clickMessage = JSONObject(messageBody)
            }

        } catch (ek: JSONException) {
            ek.printStackTrace()
        }

        // aps is the only object the rest of the method reads; its absence means no notification
        // at all.
        var aps: JSONObject? = null
        try {
            aps = if (clickMessage != null){
                if (clickMessage.has("aps") ) {
                    clickMessage.getJSONObject("aps")
                } else null
            }else null
        } catch (e: JSONException) {
            e.printStackTrace()
        }


        // imageUrl and largeIconUrl stay null when missing, which skips their downloads later.
        var imageUrl : String? = null
        try {
            imageUrl = if (aps != null){
                if (aps.has("image") ) {
                    aps.getString("image")
                } else null
            }else null

        } catch (e: JSONException) {
            e.printStackTrace()
        }


        var largeIconUrl : String? = null
        try {
            largeIconUrl = if (aps != null){
                if (aps.has("largeIconUrl") ) {
                    aps.getString("largeIconUrl")
                } else null
            }else null

        } catch (e: JSONException) {
            e.printStackTrace()
        }


        // Empty when missing or unreadable. The same text is the notification body, is passed to
        // handleOrderPush and is saved for the app-rating popup.
        var alert: String

        try {
            alert = if (aps != null){
                if (aps.has("alert") ) {
                    aps.getString("alert")
                } else ""
            }else ""

        } catch (e: JSONException) {
            e.printStackTrace()
            alert = ""
        }

        try {
            if (aps != null) {
                // A message whose aps has neither alert nor silent is dropped; having either one
                // is enough to continue.
                if (!(aps.has("alert")) && !(aps.has("silent"))) {
                    return
                }

            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // After this line aps is known to be non-null, so later code reads it without checks.
        if (aps == null) return

        // Any failure leaves sound empty, which selects the default notification sound.
        var sound = ""
        try {
            sound = if (aps.has("sound") ) aps.getString("sound") else ""
        } catch (e: Exception) {
        }



        // silent must be a JSON object; a string or other value makes getJSONObject throw, leaving
        // silent null so no silent key below applies.
        var silent: JSONObject? = null
        if (aps != null){
            try {
                silent =
                    if (aps.has("silent")) {
                        aps.getJSONObject("silent")
                    } else null
            } catch (e: JSONException){
                e.printStackTrace()
            }
        }



        var notificationId: Int

        val rand = Random()
        // nextInt(499) yields 0..498, so random ids fall in 1..499, below the 501..999 range used
        // for messages.
        notificationId = rand.nextInt(499) + 1

        var show = false
        var messageThat: String? = ""


        // The scratch-card popup needs all three of aps.scratchText, aps.receipt and
        // silent.coupons; if any is missing, nothing happens.
        if (aps != null) {
            if (aps.has("scratchText")){
                if (aps.has("receipt")){
                    if (silent != null){
                        if (silent.has("coupons")){
                            try {
                                val codeScratch = aps.getString("receipt")
                                messageThat = aps.getString("scratchText")
                                val codeCoupon = silent.getString("coupons")
                                // Passes show, which is still false at this point, together with
                                // the coupon code, the text and the receipt.
                                instaShopApp.showScratchCardPopUp(codeCoupon,messageThat,codeScratch,show)
                            } catch (ex : JSONException){
                                ex.printStackTrace()
                            }

                        }


                    }


                }
            }
        }

        // Each silent payload key picks the notification channel and may trigger in-app handling.
       if (silent != null) {

            // Uses the fixed id 234, so a newer failed-order notification replaces the previous
            // one instead of stacking.
            if (silent.has("failedonlineorder")) {
                var failedOnline = ""
                notificationId = 234
                try {
                    channelId = getString(R.string.orders_channel_id)
                    failedOnline = silent.getString("failedonlineorder")

                    // In-app handling happens only while the app is in the foreground; in the
                    // background only the notification appears.
                    if (instaShopApp.isForeground) {
                        instaShopApp.handleDeclinedOrder(failedOnline,applicationContext)
                    }

                } catch (ex: JSONException) {
                    ex.printStackTrace()
                }
            }
        }
        // Moves the notification to the orders channel; the substitution fetch is limited to the
        // foreground.
        if (silent != null) {
            if (silent.has("substitution")) {
                var substitutedOrder = ""
                channelId = getString(R.string.orders_channel_id)
                try {
                    substitutedOrder = silent.getString("substitution")
                    if (instaShopApp.isForeground) {
                        instaShopApp.fetchUserSubstitutions(
                            substitutedOrder,
                            "MyFirebaseMessagingServiceV2"
                        )
                    }

                } catch (se: JSONException) {
                    se.printStackTrace()
                }
            }

        }



        // The token is saved whether or not the app is in the foreground, and the channel is left
        // unchanged.
        if (silent != null) {
            if (silent.has("substitutionToken")) {
                var substitutionToken = ""
                try {
                    substitutionToken = silent.getString("substitutionToken")

                    BaseUtils.saveSubstitutionToken(
                        applicationContext,
                        substitutionToken
                    )


                } catch (sx: JSONException) {
                    sx.printStackTrace()
                }
            }

        }

        // Passes alert along with the order id, so the in-app handler receives the same text as
        // the notification.
        if (silent != null) {
            if (silent.has("trackOrderId")) {
                var trackOrderId = ""

                channelId = getString(R.string.orders_channel_id)

                try {
                    trackOrderId = silent.getString("trackOrderId")




                    if (instaShopApp.isForeground) {
                        instaShopApp.handleOrderPush(trackOrderId,alert)
                    }
                } catch (tr: JSONException) {
                    tr.printStackTrace()
                }
            }
        }


        // This key only picks the promotions channel; the deep link itself is handled only on the
        // Braze path.
        if (silent != null) {
            if (silent.has("dynamicLinkUrlAndroid")) {
                channelId = getString(R.string.promotions_channel_id)
            }
        }



        // For instapoints, the aps receipt is stored as READ_THIS_PUSH beside the points value
        // before the dialog is opened. Failures are silently ignored.
        try {
            if (aps.has("receipt")) {
                val receipt = aps.getString("receipt")

                if (silent != null && silent.has("instapoints")) {
                    var instapoints = ""
                    channelId = getString(R.string.promotions_channel_id)

                    try {
                        instapoints = silent.getString("instapoints")
                        val settings = applicationContext.getSharedPreferences(
                            "MY_GLOBAL_SETTINGS",
                            Context.MODE_PRIVATE
                        )
                        val editor = settings.edit()

                        editor.putString("READ_THIS_PUSH", receipt)
                        editor.putString(
                            "ADDED_USER_TO_THIS_INSTAPOINTS",
                            instapoints
                        ) //instapoints
                        editor.apply()


                        if (instaShopApp.isForeground) {

                            val myIntent = Intent(
                                applicationContext.applicationContext,
                                MyAlertDialog::class.java
                            )
                            // NEW_TASK is required to start an activity from a service context.
                            // Together with CLEAR_TASK, it clears the dialog's existing task
                            // before opening it.
                            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            applicationContext.startActivity(myIntent)
                        }
                    } catch (tr: Exception) {
                    }
                }


            }

        } catch (e: Exception) {
        }

        // Records the aps receipt for any message that has one, independent of instapoints.
        try {
            if (aps.has("receipt")) {
                val tr = aps.getString("receipt")
                val settings = applicationContext.getSharedPreferences(
                    "MY_GLOBAL_SETTINGS",
                    Context.MODE_PRIVATE
                )
                val editor = settings.edit()
                editor.putString("ADD_USER_TO_THIS_PUSH", tr)
                editor.apply()
            }

        } catch (e: Exception) {
        }

        // Runs after the aps receipt step, so silent.receipt overwrites ADD_USER_TO_THIS_PUSH when
        // both are present. It also switches to the orders channel.
        if (silent != null) {
            if (silent.has("receipt")) {
                channelId = getString(R.string.orders_channel_id)
                try {
                    val qq = silent.getString("receipt")
                    val settings = applicationContext.getSharedPreferences(
                        "MY_GLOBAL_SETTINGS",
                        Context.MODE_PRIVATE
                    )
                    val editor = settings.edit()
                    editor.putString("ADD_USER_TO_THIS_PUSH", qq)
                    editor.apply()
                } catch (e: Exception) {
                }

            }
        }


        // Uses the fixed id 335, set before parsing, so it applies even if reading orderReview
        // fails.
        if (silent != null) {
            if (silent.has("orderReview")) {
                var orderReview= ""
                notificationId = 335
                channelId = getString(R.string.reviews_channel_id)
                try {
                    orderReview = silent.getString("orderReview")
                    val settings = applicationContext.getSharedPreferences(
                        "MY_GLOBAL_SETTINGS",
                        Context.MODE_PRIVATE
                    )
                    val editor = settings.edit()
                    editor.putString("SHOW_THIS_ORDER_TO_USER", orderReview)
                    editor.apply()

                    if (instaShopApp.isForeground) {
                        val myIntent = Intent(
                            applicationContext.applicationContext,
                            MyAlertDialog::class.java
                        )
                        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        applicationContext.startActivity(myIntent)
                    }

                } catch (tr: Exception) {
                }

            }
        }


        // The id becomes 331 only after qaReview is read successfully; the channel changes either
        // way.
        if (silent != null) {
            if (silent.has("qaReview")) {
                var qaReviewData = ""
                val code = 331

                channelId = getString(R.string.reviews_channel_id)
                try {
                    qaReviewData = silent.getString("qaReview")
                    notificationId = code



                    if (instaShopApp.isForeground) {
                        instaShopApp.fetchQaRatingScreen(qaReviewData, applicationContext)
                    }

                } catch (tr: Exception) {
                }

            }
        }


        // The promotion value is persisted before the dialog is opened, so it is in preferences
        // when the dialog starts.
        if (silent != null) {
            if (silent.has("promotion")) {
                var promotion = ""
                channelId = getString(R.string.promotions_channel_id)
                try {
                    promotion = silent.getString("promotion")
                    val settings = applicationContext.getSharedPreferences(
                        "MY_GLOBAL_SETTINGS",
                        Context.MODE_PRIVATE
                    )
                    val editor = settings.edit()
                    editor.putString("SHOW_TO_USER_THIS_PROMOTION", promotion)
                    editor.apply()

                    if (instaShopApp.isForeground) {
                        val myIntent = Intent(
                            applicationContext.getApplicationContext(),
                            MyAlertDialog::class.java
                        )
                        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        applicationContext.startActivity(myIntent)
                    }
                } catch (tr: Exception) {
                }

            }
        }


        // Reads a boolean, so a non-boolean value throws and skips storage, the dialog and the id
        // 993. The reviews channel is still set.
        if (silent != null) {
            if (silent.has("appRating")) {
                var appRating = false
                channelId = getString(R.string.reviews_channel_id)
                try {
                    appRating = silent.getBoolean("appRating")
                    val settings = applicationContext.getSharedPreferences(
                        "MY_GLOBAL_SETTINGS",
                        Context.MODE_PRIVATE
                    )
                    val editor = settings.edit()
                    editor.putBoolean("SHOW_REVIEW_POPUP_TO_USER", appRating)
                    editor.putString("SHOW_THIS_MESSAGE_TO_USER", alert)
                    editor.apply()
                    if (instaShopApp.isForeground) {
                        val myIntent = Intent(
                            applicationContext.getApplicationContext(),
                            MyAlertDialog::class.java
                        )
                        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        applicationContext.startActivity(myIntent)
                    }

                    notificationId = 993
                } catch (tr: Exception) {
                }
            }
        }




        // Uses the fixed id 334, assigned after the value is saved and before the foreground
        // dialog launch.
        if (silent != null) {
            if (silent.has("serviceReview")) {
                var serviceReview = ""
                channelId = getString(R.string.reviews_channel_id)
                try {
                    serviceReview = silent.getString("serviceReview")
                    val settings = applicationContext.getSharedPreferences(
                        "MY_GLOBAL_SETTINGS",
                        Context.MODE_PRIVATE
                    )
                    val editor = settings.edit()
                    editor.putString("SHOW_THIS_SERVICE_TO_USER", serviceReview)
                    editor.apply()
                    notificationId = 334
                    if (instaShopApp.isForeground) {
                        val myIntent = Intent(
                            applicationContext.getApplicationContext(),
                            MyAlertDialog::class.java
                        )
                        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        applicationContext.startActivity(myIntent)
                    }

                } catch (tr: Exception) {
                }

            }
        }





        // A non-empty adminOrder re-rolls the id in 1..499, overriding any fixed id chosen by
        // earlier keys.
        if (silent != null) {
            if (silent.has("adminOrder")) {
                var adminOrder = ""
                channelId = getString(R.string.orders_channel_id)
                try {
                    adminOrder = silent.getString("adminOrder")
                    if (adminOrder.isNotEmpty()) {
                        notificationId = rand.nextInt(499) + 1
                    }

                } catch (ek: Exception) {
                }
            }
        }


        // Returns to the general channel. A non-empty value draws an id in 501..999
        // (nextInt(499)+501), while an empty value keeps the current id.
        if (silent != null) {
            if (silent.has("messages")) {
                var ad = ""
                channelId = getString(R.string.general_channel_id)
                try {
                    ad = silent.getString("messages")
                    notificationId = if (ad.isNotEmpty()) {
                        rand.nextInt(499) + 501
                    } else notificationId

                } catch (ek: Exception) {
                }
            }
        }

        // Both downloads happen here, after all silent handling, so slow images delay only the
        // posting of the notification.
        var iconView : Bitmap? = null
        if (imageUrl != null){
            iconView = downloadBitmap(imageUrl)
        }
        
        if (largeIconUrl != null){
            bitmap = downloadBitmap(largeIconUrl)
        }

        val notificationBuilder : NotificationCompat.Builder

        // Only the exact sound name "substitution.wav" selects the bundled substitution sound. On
        // devices with notification channels, the channel's own sound setting takes precedence
        // over setSound.
        if (sound == "substitution.wav") {
            if (iconView != null){
                // The builder holds one style, so the later BigPictureStyle replaces BigTextStyle
                // and the expanded view shows the image.
                notificationBuilder = NotificationCompat.Builder(
                    this,
                    channelId
                )   .setSmallIcon(R.drawable.notification_icon)
                    .setColor(colorPrimary)
                    .setContentTitle(applicationContext.resources.getString(R.string.app_name))
                    .setContentText(alert)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(alert))
                    .setPriority(1)
                    .setContentIntent(intentpuls)
                    .setLargeIcon(bitmap)
                    .setAutoCancel(true)
                    .setStyle(NotificationCompat.BigPictureStyle().bigPicture(iconView))
                    .setSound( Uri.parse("android.resource://" + applicationContext.packageName + "/" + R.raw.substitution))
            }else{
                notificationBuilder = NotificationCompat.Builder(
                    this,
                    channelId
                )   .setSmallIcon(R.drawable.notification_icon)
                    .setColor(colorPrimary)
                    .setContentTitle(applicationContext.resources.getString(R.string.app_name))
                    .setContentText(alert)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(alert))
                    .setPriority(1)
                    .setContentIntent(intentpuls)
                    .setLargeIcon(bitmap)
                    .setAutoCancel(true)

                    .setSound( Uri.parse("android.resource://" + applicationContext.packageName + "/" + R.raw.substitution))
            }
        }else{
            if (iconView != null){
                notificationBuilder = NotificationCompat.Builder(
                    applicationContext,
                    channelId
                )   .setSmallIcon(R.drawable.notification_icon)
                    .setColor(colorPrimary)
                    .setContentTitle(applicationContext.resources.getString(R.string.app_name))
                    .setContentText(alert)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(alert))
                    .setPriority(1)
                    .setContentIntent(intentpuls)
                    .setLargeIcon(bitmap)
                    .setStyle(NotificationCompat.BigPictureStyle().bigPicture(iconView))
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
            }else{
                notificationBuilder = NotificationCompat.Builder(
                    applicationContext,
                    channelId
                )   .setSmallIcon(R.drawable.notification_icon)
                    .setColor(colorPrimary)
                    .setContentTitle(applicationContext.resources.getString(R.string.app_name))
                    .setContentText(alert)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(alert))
                    .setPriority(1)
                    .setContentIntent(intentpuls)
                    .setLargeIcon(bitmap)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
            }
        }



        // Posting with an id already on screen replaces that notification; this is why the fixed
        // ids collapse repeats while random ids stack.
        val notificationManager = NotificationManagerCompat.from(applicationContext)
        notificationManager.notify(notificationId, notificationBuilder.build())

    }

    /**
     * Called with each refreshed token. Only an existing stored installation is updated; if none
     * is stored, the token is only logged.
     */
    override fun onNewToken(s: String) {
        super.onNewToken(s)
        Timber.tag(logTag).d("New Token generated:$s")
        val instaShopApp = applicationContext as InstaShopApp
        // Load and save use separate repository instances built from the same application object.
        val installationLocal = LoginRepository(instaShopApp).loadInstallation()
        if (installationLocal != null) {
            installationLocal.fcmToken = s
            LoginRepository(instaShopApp).saveInstallationBothOnlineAndLocal(installationLocal,"onNewToken")

        }


    }



}
