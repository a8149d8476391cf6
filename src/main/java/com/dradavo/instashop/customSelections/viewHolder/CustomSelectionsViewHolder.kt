/*
 * Renders one cart row for a product: its custom-options summary, its quantity and a line price.
 * It also forwards taps on the row and its two buttons to an optional listener. create inflates
 * the layout without attaching it to the parent and stores the client and listener. bind then
 * fills every view and listener through the private helpers. The line price is the client's
 * rounded retail price times the quantity, formatted for the device locale and in the client's
 * currency when it has one.
 */
package com.dradavo.instashop.customSelections.viewHolder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.databinding.ListItemCustomSelectionsBinding
import com.dradavo.instashop.extensions.buildSummary
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.repositories.LoginRepository
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class CustomSelectionsViewHolder private constructor(
    private val binding: ListItemCustomSelectionsBinding,
    private val client: Client?,
    private val listener: CustomSelectionsViewHolderListener?
) : RecyclerView.ViewHolder(binding.root) {

    interface CustomSelectionsViewHolderListener {
        fun onItemClick(product: CategoryDataProduct)
        fun onAddClick(product: CategoryDataProduct)
        fun onRemoveClick(product: CategoryDataProduct)
    }

    companion object {
        fun create(
            parent: ViewGroup,
            client: Client?,
            listener: CustomSelectionsViewHolderListener?
        ): CustomSelectionsViewHolder =
            CustomSelectionsViewHolder(
                ListItemCustomSelectionsBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                client,
                listener
            )
    }

    @Suppress("UNCHECKED_CAST")
    private fun bindCustomOptions(product: CategoryDataProduct) {
        with(binding) {
            titleText.text = null
            // A product without custom options or an options result leaves the title empty, so a
            // recycled row never keeps an earlier product's summary.
            titleText.text = product.mCustomOptions?.result?.buildSummary(itemView.context.applicationContext as BaseApplication)
        }
    }


    @Suppress("HardCodedStringLiteral")
    private fun bindPrice(product: CategoryDataProduct) {

        // A missing quantity counts as 0, so the row shows a zero amount.
        val quantity = product.quantity ?: 0

        val price = getRetailPrice(product)

        val formatter = NumberFormat.getCurrencyInstance(Locale.getDefault()).apply {
            // An absent client currency keeps the formatter's default currency.
            this@CustomSelectionsViewHolder.client?.currency?.takeIf { it.isNotEmpty() }?.let { currency = Currency.getInstance(it) }
            // This throws if the stored generic data or its decimals value is null.
            maximumFractionDigits = LoginRepository(itemView.context.applicationContext as BaseApplication).loadGenericData()?.decimals!!
        }

        // For example, a price of 2.5 and a quantity of 3 give 7.5, which shows as $7.50 with 2
        // decimals, USD and an English locale.
        binding.detailText.text =  formatter.format(price * quantity)

    }

    private fun bindQuantity(product: CategoryDataProduct) {
        binding.valueText.text = product.quantity?.toString()
    }

    private fun getRetailPrice(product: CategoryDataProduct): Double {
        val baseApplication = itemView.context.applicationContext as BaseApplication

        // Without a client object ID the price is 0.0, so every row shows a zero amount.
        val client = client?.objectId

        return when {
            client != null -> baseApplication.roundPrice(product.getRetailPriceNew(client))
            else -> 0.0
        }
    }

    private fun bindClickListeners(product: CategoryDataProduct) {
        with(itemView) {
            setOnClickListener { listener?.onItemClick(product) }
        }

        with(binding) {
            // The close button reports an add and the back button a remove. Each lambda captures
            // this bind's product, so binding again replaces the listeners.
            closeButton.setOnClickListener { listener?.onAddClick(product) }
            backButton.setOnClickListener { listener?.onRemoveClick(product) }
        }
    }

    /**
     * Every view and listener is overwritten here, so nothing from the row's previous product
     * survives recycling.
     */
    fun bind(product: CategoryDataProduct) {
        bindPrice(product)
        bindCustomOptions(product)
        bindQuantity(product)
        bindClickListeners(product)
    }

}
