/*
 * Shows the invoice fields of an InvoiceItemModel received in the "invoice_data" extra, lets the
 * user edit them, and returns the model under the same key with RESULT_OK. onCreate reads the
 * extra before it builds the list, so the adapter gets the received fields. Edits come back
 * through the adapter callback and replace the matching entry in the model's own list, and that
 * list is what the submit check validates and returns.
 */
package com.dradavo.instashop.cart.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.dradavo.instashop.BaseActivity3
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.cart.data.InvoiceDataModel
import com.dradavo.instashop.cart.data.InvoiceItemModel
import com.dradavo.instashop.utils.Analytics

import com.dradavo.instashop.databinding.ActivityInvoiceDataBinding

import com.dradavo.instashop.cart.adapter.InvoiceDataAdapter

class InvoiceDataActivity : BaseActivity3() {
    private lateinit var binding: ActivityInvoiceDataBinding
    private var invoiceItemModel: InvoiceItemModel? = null
    private lateinit var baseApplication: BaseApplication

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        baseApplication = applicationContext as BaseApplication
        binding = DataBindingUtil.setContentView(this, R.layout.activity_invoice_data)
        // Without the extra, the model stays null, the list is left empty and submit does nothing.
        invoiceItemModel = intent?.getParcelableExtra("invoice_data")

        setupHeader()
        setupRecyclerView()
        binding.btnSubmit.text = baseApplication.getLocalizedString("checkout_invoice_form_actionBtnTitle")
        binding.btnSubmit.setOnClickListener { onSubmitClick(it) }
    }

    private fun setupHeader() {
        binding.header.tvHeading.text = baseApplication.getLocalizedString("checkout_invoice_form_title")
        binding.header.relHeaderLayout.setBackgroundResource(R.color.white)

        binding.header.relImgBackLayout.setOnClickListener { onBackClicked(it) }
    }

    private fun onBackClicked(
        @Suppress("unused") view: View,
    ) {
        onBackPressed()
    }

    private fun onSubmitClick(
        @Suppress("unused") view: View,
    ) {
        onSubmitClicked()
    }

    private fun setupRecyclerView() {
        binding.rvInvoiceData.layoutManager = LinearLayoutManager(this)
        // The callback is set before the data, so every edit from the adapter goes to
        // replaceInvoiceData.
        binding.rvInvoiceData.adapter =
            InvoiceDataAdapter { invoiceDataModel ->
                replaceInvoiceData(invoiceDataModel)
            }

        invoiceItemModel?.invoiceDataModelList?.let { invoiceDataList ->
            (binding.rvInvoiceData.adapter as? InvoiceDataAdapter)?.setInvoiceDataList(invoiceDataList)
        }
    }

    /**
     * Stops at the first mandatory entry with empty text, sets errorEnabled on it and refreshes
     * only that row. Later entries are not checked in this pass. Only when no entry fails is the
     * edited model sent back and the screen finished.
     */
    private fun onSubmitClicked() {
        invoiceItemModel?.invoiceDataModelList?.let { invoiceDataList ->
            invoiceDataList.forEach { invoiceDataModel ->
                if (invoiceDataModel.mandatory) {
                    if (invoiceDataModel.editTextValue.isNullOrEmpty()) {
                        invoiceDataModel.errorEnabled = true
                        (binding.rvInvoiceData.adapter as? InvoiceDataAdapter)?.refreshInvoiceData(invoiceDataModel)
                        return
                    }
                }
            }
            val result = Intent()
            result.putExtra("invoice_data", invoiceItemModel)
            setResult(Activity.RESULT_OK, result)
            finish()
        }
    }

    /**
     * Matches by label and takes the first hit, then swaps the adapter's copy into that position
     * so the submitted list holds the edited values.
     */
    private fun replaceInvoiceData(invoiceDataModel: InvoiceDataModel) {
        val invoiceDataExisted =
            invoiceItemModel?.invoiceDataModelList?.firstOrNull {
                it.label == invoiceDataModel.label
            }
        val index = invoiceItemModel?.invoiceDataModelList?.indexOf(invoiceDataExisted)
        index?.let {
            invoiceItemModel?.invoiceDataModelList?.set(it, invoiceDataModel)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on first display, so returning to this screen logs
        // another view.
        Analytics.logScreenView(baseApplication, "invoice_data")
        baseApplication.setCurrentScreen(javaClass.simpleName, this, null)
    }

    companion object
}
