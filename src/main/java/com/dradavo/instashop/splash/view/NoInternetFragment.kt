/*
 * Shows localized no-connection messages with a retry button and logs the screen on each resume. A
 * retry asks BaseApplication whether the network is connected; if so the parent is told through
 * onConnectionRestored, otherwise the screen gives feedback by shaking one message and then
 * flashing another. The parent must register through setParentCallbacks, or a successful retry has
 * no visible effect.
 */
package com.dradavo.instashop.splash.view

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.FragmentNoInternetBinding
import com.dradavo.instashop.utils.EventManager

open class NoInternetFragment : Fragment() {

    /** Callbacks implemented by the parent */
    interface ParentCallbacks {
        fun onConnectionRestored()
    }

    /** Binding instance for the fragment layout */
    private lateinit var binding: FragmentNoInternetBinding

    /** Parent callbacks instance */
    private var callbacks: ParentCallbacks? = null

    /** Instance of the base application */
    private lateinit var baseApplication: BaseApplication

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_no_internet, container, false)
        // The cast requires the application object to be a BaseApplication; any other Application
        // type throws ClassCastException here.
        baseApplication = requireContext().applicationContext as BaseApplication
        setupViews()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        EventManager.logScreenView(baseApplication, "no_internet")
        baseApplication.recordTrace(NoInternetFragment::class.java.simpleName, activity, null)
    }

    /** Sets up the view elements with localized text and button listener */
    private fun setupViews() {
        binding.firstText.text = baseApplication.translate("whoops")
        binding.secondText.text = baseApplication.translate("slow_or_no_internet")
        binding.thirdText.text = baseApplication.translate("check_your_internet")
        binding.retryButton.text = baseApplication.translate("try_again_button_text")
        binding.retryButton.setOnClickListener { onRetryClicked(it) }
    }

    /** Sets up the parent callbacks */
    fun setParentCallbacks(parentCallbacks: ParentCallbacks) {
        callbacks = parentCallbacks
    }

    /** Handles retry button click and checks network status */
    private fun onRetryClicked(it: View) {
        if (baseApplication.isNetworkConnected()) {
            // Navigation is left to the parent; the fragment does not remove itself.
            callbacks?.onConnectionRestored()
        } else {
            // The 500 ms delay equals the shake duration, so the flash on the third text starts
            // roughly as the shake on the second text ends instead of both playing at once.
            YoYo.with(Techniques.Shake).duration(500).playOn(binding.secondText)
            Handler(Looper.getMainLooper()).postDelayed({
                playFlashAnimation()
            }, 500)
        }
    }

    /** Plays flash animation on third text view */
    private fun playFlashAnimation() {
        // Runs for 1000 ms, twice as long as the shake, drawing attention to the third message.
        YoYo.with(Techniques.Flash).duration(1000).playOn(binding.thirdText)
    }
}
