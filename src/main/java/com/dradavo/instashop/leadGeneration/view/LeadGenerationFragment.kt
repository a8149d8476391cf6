/*
 * Reads BaseApplication.leadForm1Data, using an empty object when it is absent, and fills the
 * page. Each config field becomes a benefit row with its type, localized placeholder and image.
 * The title, top image and button text come from the same config. The continue button checks
 * LoginRepository for a stored user before moving on to the form.
 */
package com.dradavo.instashop.leadGeneration.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.dradavo.instashop.BackPressHandler
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.leadGeneration.Form1DataBenefitsAdapter
import com.dradavo.instashop.leadGeneration.LeadGenerationForm2Activity
import com.dradavo.instashop.login.LoginActivity
import com.dradavo.instashop.repositories.LoginRepository
import org.json.JSONObject

/**
 * First lead-generation step: the config's title, image and benefits; the button goes on to the
 * form, through login first (request 22, handled by the activity) when no user is stored.
 */
class LeadGenerationFragment : Fragment(), BackPressHandler {

    companion object {
        fun newInstance(): LeadGenerationFragment = LeadGenerationFragment()
    }

    override fun handleBackPress() {
        requireActivity().finish()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.form_lead_generation_1, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val application = requireActivity().application as BaseApplication
        val config = application.leadForm1Data ?: JSONObject()
        val fields = config.optJSONArray("fields")
        val items = mutableListOf<JSONObject>()
        // A missing fields array gives zero iterations, which is why fields!! inside the loop
        // can't fail; null entries are skipped.
        for (i in 0 until (fields?.length() ?: 0)) {
            val field = fields!!.optJSONObject(i) ?: continue
            items.add(JSONObject().apply {
                put("type", field.optString("type"))
                put("placeholder", localized(field.optJSONObject("placeholder"), application))
                put("image", field.optString("image"))
            })
        }
        // With no rows, the list gets no adapter and stays empty.
        if (items.isNotEmpty()) {
            view.requireViewById<ListView>(R.id.benefits).adapter =
                Form1DataBenefitsAdapter(requireActivity(), R.layout.form_lead_generation_1_item, items)
        }
        // The placeholder drawable shows until the config image has loaded.
        Glide.with(this).load(config.optString("image")).placeholder(R.drawable.r5acct_placeholder)
            .into(view.requireViewById<ImageView>(R.id.top_image))
        view.requireViewById<TextView>(R.id.title).text = localized(config.optJSONObject("title"), application)
        view.requireViewById<Button>(R.id.bottom_submit_title).text = localized(config.optJSONObject("button"), application)
        view.requireViewById<View>(R.id.close).setOnClickListener { requireActivity().finish() }
        view.requireViewById<View>(R.id.cart_btn).setOnClickListener { onContinueClicked(application) }
    }

    /** The display language's text, else the English one, else "". */
    private fun localized(texts: JSONObject?, application: BaseApplication): String {
        // An empty or missing translation falls back to "en": {"en":"Join","fr":""} with display
        // language "fr" gives "Join". Only a null object gives "".
        return texts?.optString(application.displayLanguage)?.takeIf { it.isNotEmpty() } ?: texts?.optString("en") ?: ""
    }

    private fun onContinueClicked(application: BaseApplication) {
        if (LoginRepository(application).getUserPreferences() == null) {
            // Started on the activity, not the fragment, so the result for request 22 goes to the
            // activity's onActivityResult; this screen stays open in the meantime.
            requireActivity().startActivityForResult(Intent(requireActivity(), LoginActivity::class.java), 22)
        } else {
            startActivity(Intent(requireActivity(), LeadGenerationForm2Activity::class.java))
            // Finishing removes this step from the back stack, so pressing back from the form
            // doesn't return here.
            requireActivity().finish()
        }
    }
}
