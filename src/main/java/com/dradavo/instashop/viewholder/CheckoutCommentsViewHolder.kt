package com.dradavo.instashop.viewholder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.cart.adapter.DataItem
import com.dradavo.instashop.databinding.ListItemCheckoutCommentsBinding
import com.dradavo.instashop.extensions.addAfterTextChangedListener
import android.content.Context

/**
 * Row holding the free-text checkout comment; every edit and focus change is reported back through
 * the callback.
 */
class CheckoutCommentsViewHolder private constructor(private val binding: ListItemCheckoutCommentsBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): CheckoutCommentsViewHolder {
            val binding: ListItemCheckoutCommentsBinding =
                ListItemCheckoutCommentsBinding.inflate(LayoutInflater.from(parent.context),
                    parent, false)

            return CheckoutCommentsViewHolder(binding)
        }
    }

    fun bind(context: Context,
             dataItem: DataItem,
             onCommentSelected: ((String, DataItem) -> Unit)?) {

        // Requires an Activity context whose application is BaseApplication; any other context
        // throws ClassCastException.
        val application = (context as Activity).application as BaseApplication

        // Reads only the first model; an empty itemModelList throws. setText runs before the
        // listener below is added on this bind, so the prefill is not reported as an edit.
        binding.commentInput.setText(dataItem.checkoutItemModelList[0].subtitle)

        // Listeners are added on each bind; if addAfterTextChangedListener appends rather than
        // replaces, a recycled holder keeps earlier callbacks for earlier rows.
        binding.commentInput.addAfterTextChangedListener {
            onCommentSelected?.invoke(binding.commentInput.text.toString(), dataItem)
        }

        // Reports the current text on both focus gain and loss, whatever the flag says.
        binding.commentInput.setOnFocusChangeListener { view, b ->
            onCommentFocusChanged(onCommentSelected, this, dataItem, view, b)
        }

        binding.commentInput.setHint(application.getTransForThisKey("scheduled_order_comments_placeholder"))
        binding.commentText.hint = application.getTransForThisKey("comment_textfield_prompt")
    }

    private fun onCommentFocusChanged(onCommentSelected: ((String, DataItem) -> Unit)?,
                                      holder: CheckoutCommentsViewHolder,
                                      dataItem: DataItem,
                                      view: View,
                                      b: Boolean) {
        onCommentSelected?.invoke(holder.binding.commentInput.text.toString(), dataItem)
    }
}
