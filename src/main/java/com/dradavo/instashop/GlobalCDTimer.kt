/*
 * Runs one app-wide countdown to the application's lastSyncTime, shows it on a ProgressWheel with
 * a tip balloon, and shows a timeout dialog when it ends. startTimer drives the ticks, and
 * showTimerOnView installs the only listener, so the view bound most recently gets the ticks and
 * the finish event. timerActive and balloonShown are shared flags, reset both when the countdown
 * finishes and when stopTimer runs, and both paths also set the client key to 0. currentScreen
 * chooses which activity the timeout dialog reopens.
 */
package com.dradavo.instashop

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import androidx.core.content.ContextCompat
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import com.skydoves.balloon.ArrowConstraints
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.dradavo.instashop.customProgressWheel.ProgressWheel
import com.dradavo.instashop.orderStatus.view.OrderStatusV3Activity
import com.dradavo.instashop.simpleOrderDetails.view.SimpleOrderDetailsActivity
import com.dradavo.instashop.tabBar.view.TabBarActivity
import timber.log.Timber

object GlobalCDTimer {
    /**
     * Only one countdown exists at a time, because startTimer cancels the previous one before
     * replacing it.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * The single receiver of ticks and of the finish event; showTimerOnView overwrites it.
     */
    var timerListener: OnTimerCountDownListener? = null

    var timerActive = false
    var balloonShown = false

    /**
     * Compared against activity simple names in openScreen; any other value reopens
     * OrderStatusV3Activity.
     */
    var currentScreen = TabBarActivity::class.java.simpleName

    /**
     * Kept so that a later timeout dismisses the previous dialog before showing a new one.
     */
    var timeoutDialog: SweetAlertDialog? = null
    var balloonText: String? = null
    fun startTimer(context: Context) {
        val app = context.applicationContext as BaseApplication
        // Remaining seconds until lastSyncTime, counted in epoch seconds; 90 seconds ahead gives a
        // 90000 ms countdown ticking every second. Zero or a past time makes CountDownTimer call
        // onFinish straight from start.
        val completeTime = app.lastSyncTime - (System.currentTimeMillis() / 1000)


        countDownTimer?.cancel()
        timerActive = false
        countDownTimer = object : CountDownTimer(completeTime * 1000, 1000) {
            override fun onTick(millis: Long) {
                timerActive = true
                val seconds = millis / 1000
                val minutes = seconds / 60
                val remainingSeconds = seconds % 60
                // Minutes are space-padded and seconds zero-padded, with a trailing space: 125
                // seconds left gives " 2:05 ".
                val formattedTime = "${minutes.toString().padStart(2, ' ')}:${remainingSeconds.toString().padStart(2, '0')} "
                timerListener?.onTimerTick(completeTime,millis/1000,formattedTime)
            }

            override fun onFinish() {
                timerActive = false
                balloonShown = false
                val myApplication = context.applicationContext as BaseApplication
                // Clears the client key as stopTimer does, then notifies the listener, which hides
                // the timer and shows the timeout dialog.
                myApplication.setClientKey(0)
                timerListener?.onTimerFinished()


            }
        }.start()
    }

    /**
     * Styles the wheel, shows the balloon at most once per countdown, lets taps on parent toggle
     * it, and installs the listener that draws ticks and handles the timeout.
     */
    fun showTimerOnView(
        progressWheel: ProgressWheel,
        parent: View,
        context: Context,
        APP: BaseApplication
    ) {
        progressWheel.circleColor = ContextCompat.getColor(context, R.color.progress_wheel)
        progressWheel.backgroundColor = ContextCompat.getColor(context, R.color.progress_wheel_circle)

        val balloon = Balloon.Builder(context)
            .setArrowSize(10)
            .setArrowOrientation(ArrowOrientation.BOTTOM)
            .setArrowConstraints(ArrowConstraints.ALIGN_ANCHOR)
            .setArrowVisible(true)
            .setMarginLeft(8)
            .setMarginTop(6)
            .setTextSize(15f)
            .setCornerRadius(6f)
            .setText(balloonText ?: APP.translate("extra_items_timer_tip"))
            .setTextColor(ContextCompat.getColor(context, R.color.grey_light))
            .setBackgroundColor(ContextCompat.getColor(context, R.color.instaShop))
            .setBalloonAnimation(BalloonAnimation.CIRCULAR)
            .setAutoDismissDuration(4000)
            .build()

        balloon.setOnBalloonClickListener {
            balloon.dismiss()
        }
        // balloonShown keeps the balloon from reappearing on each screen that binds the timer. A
        // lastSyncTime of 0 suppresses it.
        if (!balloonShown && (context.applicationContext as BaseApplication).lastSyncTime != 0L) {
            parent.visibility = View.VISIBLE
            balloon.showAlignBottom(parent)
            balloonShown = true
        }
        parent.setOnClickListener {
            toggleBalloon(balloon, parent, it)
        }


        timerListener?.let {
            timerListener = null
        }
        timerListener = object : OnTimerCountDownListener {
            override fun onTimerTick(
                totalSeconds: Long?,
                remainingSeconds: Long?,
                remainingTime: String?
            ) {
                Timber.d("Called on GlobalTimer with time $totalSeconds and remain time $remainingTime")
                parent.visibility = View.VISIBLE
                progressWheel.text = remainingTime
                if (remainingSeconds != null && totalSeconds != null) {
                    if (totalSeconds > 0){
                        // Progress is in degrees of the wheel: 150 of 600 seconds remaining gives
                        // 90. The totalSeconds check avoids division by zero.
                        val percentComplete = (remainingSeconds * 360) / totalSeconds
                        progressWheel.progress = percentComplete.toInt()
                    }


                }
            }

            override fun onTimerFinished() {
                // The dialog is not cancelable, so its confirm button, which reopens a screen, is
                // the only way out.
                parent.visibility = View.GONE

                progressWheel.text = "0:00"
                // Any exception while building or showing the dialog is logged and does not
                // propagate out of onTimerFinished.
                try {
                    timeoutDialog?.dismiss()
                    val sweetAlertDialog = SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                    sweetAlertDialog.setContentText(
                        BaseActivity.APP.translate("add_items_timeOut_msg"))
                    sweetAlertDialog.setTitleText(
                        BaseActivity.APP.translate("oops"))
                    sweetAlertDialog.setConfirmText(BaseActivity.APP.translate("Ok"))
                    sweetAlertDialog.setConfirmClickListener {
                        openScreen(context, it)
                    }
                    timeoutDialog = sweetAlertDialog
                    timeoutDialog?.setCancelable(false)
                    timeoutDialog?.show()
                }catch (e: Exception) {
                    Timber.d("Error")
                }

            }
            private fun openScreen(context: Context, it: SweetAlertDialog?) {
                val intent: Intent
                when (currentScreen) {
                    TabBarActivity::class.java.simpleName -> {
                        intent = Intent(context, TabBarActivity::class.java)

                    }
                    SimpleOrderDetailsActivity::class.java.simpleName -> {
                        intent = Intent(context, SimpleOrderDetailsActivity::class.java)


                    }
                    else -> {
                        intent = Intent(context, OrderStatusV3Activity::class.java)


                    }
                }
                // CLEAR_TOP with SINGLE_TOP returns to an existing instance of the chosen
                // activity, removing the activities above it, instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                timeoutDialog?.dismiss()
                context.startActivity(intent)
            }
        }
    }

    /**
     * Cancels without calling onTimerFinished, so no dialog appears.
     */
    fun stopTimer(context: Context) {
        balloonShown = false
        timerActive = false
        (context.applicationContext as BaseApplication).setClientKey(0)

        countDownTimer?.cancel()
    }

    private fun toggleBalloon(balloon: Balloon, anchor: View,view: View) {
        if (balloon.isShowing) {
            // Dismiss the balloon if it's currently shown
            balloon.dismiss()
        } else {
            // Show the balloon if it's currently hidden
            balloon.showAlignBottom(anchor)
        }
    }


}
