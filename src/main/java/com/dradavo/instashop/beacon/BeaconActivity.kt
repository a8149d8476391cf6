/*
 * Shows a looping search animation with translated texts while BeaconViewModel searches for the
 * order named in the launching intent. onCreate wires the views, passes the intent extras to the
 * view model, subscribes to its status text and result, and then starts the search. An error
 * result closes the screen at once. A success whose order reports the beacon flow finished shows a
 * dialog, and its OK button closes the screen. Each close path removes the activity from the
 * application's stack under its simple class name.
 */
package com.dradavo.instashop.beacon

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.extensions.showDialog
import com.dradavo.instashop.models.kotlin_models.OrderHistoryItem
import com.dradavo.instashop.utils.ResultState
import com.dradavo.instashopdialog.InstashopDialog
import com.dradavo.instashop.beacon.viewModel.BeaconViewModel
import com.dradavo.instashop.databinding.ActivityBeaconBinding

class BeaconActivity : AppCompatActivity() {

    companion object

    private lateinit var binding: ActivityBeaconBinding
    private lateinit var baseApplication: BaseApplication
    private lateinit var tvClose: TextView
    private lateinit var lottieAnimation: LottieAnimationView

    private val viewModel: BeaconViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBeaconBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This must be assigned before setupViews, which reads translations from it; setupViews in
        // turn assigns lottieAnimation, which startSearchAnimation needs.
        baseApplication = application as BaseApplication
        setupViews()
        startSearchAnimation()

        // Either extra is null when the intent lacks it; both are set before startSearch runs.
        viewModel.orderId = intent.getStringExtra("order")
        viewModel.beaconTimestamp = intent.getStringExtra("beaconTimestamp")

        observeViewModel()
        viewModel.startSearch()
    }

    override fun onResume() {
        super.onResume()
        // The registration repeats on every resume under the same key that each exit path later
        // passes to removeFromStack.
        baseApplication.registerActivity(BeaconActivity::class.simpleName, this, null)
    }

    private fun setupViews() {
        tvClose = binding.tvClose
        lottieAnimation = binding.lottieAnimation

        tvClose.setOnClickListener { onCloseClicked(it) }

        baseApplication.let {
            binding.tvTitle.text = it.getTranslation("beacon_searching_title")
            binding.tvSubtitle.text = it.getTranslation("beacon_searching_subtitle")
            binding.tvClose.text = it.getTranslation("close")
        }
    }

    private fun onCloseClicked(view: View) {
        lottieAnimation.cancelAnimation()
        baseApplication.removeFromStack(BeaconActivity::class.simpleName)
        finish()
    }

    private fun startSearchAnimation() {
        // With an infinite repeat count the animation loops until onCloseClicked cancels it.
        lottieAnimation.repeatCount = LottieDrawable.INFINITE
        lottieAnimation.setAnimation("searching.json")
        lottieAnimation.playAnimation()
    }

    private fun observeViewModel() {
        viewModel.statusText.observe(this) { text -> updateStatusText(text) }
        viewModel.resultState.observe(this) { result -> handleResult(result) }
    }

    private fun updateStatusText(text: String) {
        binding.tvStatus.text = text
    }

    private fun handleResult(result: ResultState<*>) {
        when (result) {
            is ResultState.Error -> {
                // On error the timer is stopped and the result and beacon state are cleared before
                // the screen closes.
                viewModel.cancelTimer()
                viewModel.clearResult()
                viewModel.clearBeaconState()
                baseApplication.removeFromStack(BeaconActivity::class.simpleName)
                finish()
            }

            is ResultState.Success -> {
                val order = result.data as OrderHistoryItem?
                if (order?.beaconFlowFinished == true) {
                    val dialog = InstashopDialog(this, 0)
                    val message = order.beaconMessage
                        ?: baseApplication.getTranslation("success")
                    dialog.showDialog(
                        heading = "",
                        message = message,
                        button1 = baseApplication.getTranslation("ok"),
                        onButton1Click = { d ->
                            d.dismiss()
                            baseApplication.removeFromStack(BeaconActivity::class.simpleName)
                            finish()
                        }
                    )
                    // The timer stops as soon as the dialog is shown, but the activity stays open
                    // until OK is pressed.
                    viewModel.cancelTimer()
                    viewModel.clearBeaconState()
                }
                // Every success is cleared, so the same value is not handled a second time.
                viewModel.clearResult()
            }

            else -> {}
        }
    }
}
