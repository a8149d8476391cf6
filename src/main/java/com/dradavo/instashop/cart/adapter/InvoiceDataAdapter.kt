/*
 * Shows editable invoice entries and writes each edit straight into the entry object the caller
 * passed in, so the caller's list holds the typed values. An edit also clears the entry's error
 * flag and the field's error text. refreshInvoiceData redraws one entry after the caller changes
 * it, for example to turn its error on.
 */
package com.dradavo.instashop.cart.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.cart.data.InvoiceDataModel
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * One text field per invoice entry; every edit is written to the entry and passed to
 * [onInvoiceDataChanged]. An entry flagged errorEnabled shows its field in the error state.
 */
class InvoiceDataAdapter(
    private val onInvoiceDataChanged: (InvoiceDataModel) -> Unit
) : RecyclerView.Adapter<InvoiceDataAdapter.InvoiceDataViewHolder>() {

    private var invoiceDataList: List<InvoiceDataModel> = emptyList()

    fun setInvoiceDataList(invoiceDataList: List<InvoiceDataModel>) {
        this.invoiceDataList = invoiceDataList
        notifyDataSetChanged()
    }

    fun refreshInvoiceData(invoiceDataModel: InvoiceDataModel) {
        // indexOf compares with equals, so the first equal entry is redrawn; an entry that is not
        // in the list changes nothing.
        val index = invoiceDataList.indexOf(invoiceDataModel)
        if (index >= 0) notifyItemChanged(index)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvoiceDataViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_invoice_data, parent, false)
        return InvoiceDataViewHolder(view)
    }

    override fun onBindViewHolder(holder: InvoiceDataViewHolder, position: Int) {
        holder.bind(invoiceDataList[position])
    }

    override fun getItemCount(): Int = invoiceDataList.size

    /**
     * Declared inner so that the text watcher can reach the adapter's onInvoiceDataChanged.
     */
    inner class InvoiceDataViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val inputLayout: TextInputLayout = ViewCompat.requireViewById(view, R.id.invoiceInputLayout)
        private val inputText: TextInputEditText = ViewCompat.requireViewById(view, R.id.invoiceInputText)
        private var model: InvoiceDataModel? = null

        init {
            // Attached once per holder, it acts on whichever entry is bound at the time.
            inputText.doAfterTextChanged { text ->
                model?.let {
                    it.editTextValue = text?.toString()
                    it.errorEnabled = false
                    inputLayout.error = null
                    onInvoiceDataChanged(it)
                }
            }
        }

        fun bind(invoiceDataModel: InvoiceDataModel) {
            // Cleared before setText because setText fires the watcher, which would otherwise
            // clear the error, write the value back and report the entry as if the user had typed
            // it.
            model = null
            val baseApplication = itemView.context.applicationContext as BaseApplication
            inputLayout.hint = baseApplication.translate(invoiceDataModel.localizedTitleKey)
            inputText.setText(invoiceDataModel.editTextValue)
            // The error text is the translated title itself, so an entry in error repeats its hint
            // as the error message; a null flag counts as no error.
            inputLayout.error = if (invoiceDataModel.errorEnabled == true) inputLayout.hint else null
            model = invoiceDataModel
        }
    }
}
