/*
 * Builds the form rows from BaseApplication.leadForm2Data: an image row, one row per config field,
 * and a submit row carrying the localized button title. Field values are kept in BaseApplication,
 * not here. onViewCreated seeds them through setIdNameMap, keyed by row position.
 * validateAndSubmit reads them back through fieldValues and, for a bad field, stores a record for
 * that row with putRecord. Each "validate_now" broadcast received while the view exists runs one
 * validation pass.
 */
package com.dradavo.instashop.leadGeneration.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.dradavo.instashop.BackPressHandler
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.leadGeneration.Form2DataFieldsAdapter
import com.dradavo.instashop.leadGeneration.LeadGenerationForm3Activity
import com.dradavo.instashop.repositories.GenericRepository
import org.json.JSONArray
import org.json.JSONObject

/**
 * The lead-generation form: the cart config's fields under an image row and above a submit row.
 * The submit row broadcasts "validate_now"; a field left empty or invalid is shaken, else the
 * values are sent and the thank-you screen opens.
 */
open class LeadGenerationFormFragment : Fragment(), BackPressHandler {

    companion object {
        fun newInstance(): LeadGenerationFormFragment = LeadGenerationFormFragment()
    }

    private lateinit var application: BaseApplication
    /**
     * Rows in display order; a row's index here is also its key in the application's value map.
     */
    private val fields = mutableListOf<JSONObject>()
    private var adapter: Form2DataFieldsAdapter? = null
    private var fieldsList: ListView? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            validateAndSubmit()
        }
    }

    override fun handleBackPress() {
        requireActivity().finish()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.form_lead_generation_2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        application = requireActivity().application as BaseApplication
        // Not exported, so only broadcasts sent from inside the app reach this receiver.
        ContextCompat.registerReceiver(requireContext(), receiver, IntentFilter("validate_now"), ContextCompat.RECEIVER_NOT_EXPORTED)
        val config = application.leadForm2Data ?: JSONObject()
        val configFields = config.optJSONArray("fields") ?: JSONArray()
        val values = HashMap<Int, String>()
        fields.clear()
        fields.add(JSONObject().put("type", "image"))
        for (i in 0 until configFields.length()) {
            configFields.optJSONObject(i)?.let {
                fields.add(it)
                // The key is the row's index in fields, which counts the leading image row. The
                // first config field gets key 1 and the second gets key 2; a null config entry
                // adds neither a row nor a key.
                values[fields.size - 1] = "initialize"
            }
        }
        application.setIdNameMap(values)
        fields.add(JSONObject().put("type", "submit").put("title", localized(config.optJSONObject("button"))))
        fieldsList = view.requireViewById(R.id.fields)
        adapter = Form2DataFieldsAdapter(requireActivity(), R.layout.form_lead_generation_2_item, fields)
        fieldsList?.adapter = adapter
        view.requireViewById<TextView>(R.id.title).text = localized(config.optJSONObject("title"))
        view.requireViewById<View>(R.id.close).setOnClickListener { requireActivity().finish() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with the registration in onViewCreated, so a recreated view doesn't leave a
        // second receiver running.
        requireContext().unregisterReceiver(receiver)
    }

    /** The display language's text, else the English one, else "". */
    private fun localized(texts: JSONObject?): String {
        // optString returns "" for a missing key, so an empty translation falls back to English.
        // For example, {"en":"Send","ar":""} with display language "ar" gives "Send". Only a null
        // object reaches the final "".
        return texts?.optString(application.displayLanguage)?.takeIf { it.isNotEmpty() } ?: texts?.optString("en") ?: ""
    }

    /**
     * Stores the record for that row, redraws the list and scrolls to the row, so the user sees
     * which field failed.
     */
    private fun shake(index: Int, record: String) {
        application.putRecord(index, record)
        adapter?.notifyDataSetChanged()
        fieldsList?.setSelection(index)
    }

    private fun validateAndSubmit() {
        val values = application.fieldValues
        val params = JSONArray()
        for (i in 0..values.size) {
            val type = fields[i].optString("type")
            // Image and description rows hold no input, so they are neither checked nor sent.
            if (type == "image" || type == "description") continue
            val value = values[i]
            // Checking stops at the first failing row, in row order. Email and phone are checked
            // for format only when filled; a phone of "12345" fails for having fewer than 7
            // characters. Any empty field then fails with the record for its kind: a date row gets
            // "shakeDate", a dropdown row "shakeDropdown" and the rest "shakeEditText".
            if (type == "email" && !value.isNullOrEmpty() && !application.isValidEmail(value.trim())) return shake(i, "shakeEditText")
            if (type == "phone" && !value.isNullOrEmpty() && value.length < 7) return shake(i, "shakeEditText")
            if (value.isNullOrEmpty()) {
                return shake(i, when (type) { "date" -> "shakeDate"; "dropdown" -> "shakeDropdown"; else -> "shakeEditText" })
            }
            params.put(JSONObject().put("value", value).put("placeholder", fields[i].optJSONObject("placeholder")?.optString("en")).put("type", type))
        }
        // Nothing is sent when every row was skipped as image or description.
        if (params.length() == 0) return
        application.showProgress(requireActivity(), false)
        GenericRepository(application).submitDataForBanners(params, "LeadGenerationFormFragment") { resource ->
            application.dismissProgress()
            // A failure with code 400 shows a fixed text instead of the server's message; other
            // failures show their own message.
            when (resource) {
                is GenericRepository.NetworkResource.Success -> if (resource.data != null && isAdded) {
                    application.trackEvent("banConv", "", application.currentCountry, "leadGenerationForm")
                    startActivity(Intent(requireActivity(), LeadGenerationForm3Activity::class.java))
                    requireActivity().finish()
                }
                is GenericRepository.NetworkResource.FailureWithCode ->
                    application.showErrorDialog(if (resource.code == 400) "Unknown Error!" else resource.message, activity)
                is GenericRepository.NetworkResource.Failure -> application.showErrorDialog(resource.message, activity)
                else -> {}
            }
        }
    }
}
