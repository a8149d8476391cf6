/*
 * Loads the banner image from the imageUrl argument and labels the start button with translated
 * text. A tap asks the host B2bFormsActivity to show the step form.
 */
package com.dradavo.instashop.leadGeneration.b2b.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R

/**
 * The B2B banner: its image and a button that opens the step form.
 */
class B2bFormFragment : Fragment() {

    companion object {
        fun newInstance(imageUrl: String?): B2bFormFragment {
            return B2bFormFragment().apply {
                arguments = Bundle().apply { putString("imageUrl", imageUrl) }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_b2b_form, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Glide.with(this) ties the load to this fragment's lifecycle, so the load stops when the
        // fragment goes away.
        Glide.with(this).load(arguments?.getString("imageUrl")).into(view.requireViewById<ImageView>(R.id.bannerImage))
        val button = view.requireViewById<Button>(R.id.startFormButton)
        button.text = (requireActivity().application as BaseApplication).getTransForThisKey("b2b_form_start_btnTitle")
        // Because of the safe cast, the tap does nothing when the host is any other activity.
        button.setOnClickListener { (activity as? B2bFormsActivity)?.showStepForm() }
    }
}
