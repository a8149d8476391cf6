/*
 * Builds its view in code as a single TextView showing the translation of the tutorial id from its
 * arguments; newInstance is how that id is passed in.
 */
package com.dradavo.instashop.locationTutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dradavo.instashop.BaseApplication

/**
 * Shows the translated text of the tutorial whose id the activity passes on; tapping it closes
 * the screen.
 */
class LocationTutorialFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            val tutorialID = arguments?.getString(ARG_TUTORIAL_ID)
            // With no id, the text stays empty rather than looking up a key.
            text = tutorialID?.let { (requireActivity().application as BaseApplication).getTransForThisKey(it) }
            // activity?. skips the call when the fragment is detached.
            setOnClickListener { activity?.finish() }
        }

    companion object {
        private const val ARG_TUTORIAL_ID = "tutorialID"

        fun newInstance(tutorialID: String?): LocationTutorialFragment =
            LocationTutorialFragment().apply {
                arguments = Bundle().apply { putString(ARG_TUTORIAL_ID, tutorialID) }
            }
    }
}
