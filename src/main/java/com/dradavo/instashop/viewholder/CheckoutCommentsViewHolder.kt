/*
 * Binds a checkout row holding an editable comment field and reports the field's text to a
 * caller-supplied callback. The text is reported from two places: a text watcher attached only
 * once per holder, and a focus listener replaced on every bind. The watcher reads the mutable
 * fields boundItem and commentCallback rather than captured values, so after the holder is
 * recycled its edits go to whichever row and callback were bound last.
 */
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

class CheckoutCommentsViewHolder private constructor(private val binding: ListItemCheckoutCommentsBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Row the watcher reports edits for; null means edits are not reported, which bind relies on
     * while it prefills the field.
     */
    private var boundItem: DataItem? = null
    private var commentCallback: ((String, DataItem) -> Unit)? = null
    private var commentWatcherAdded = false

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

        // Throws ClassCastException unless the context is an Activity whose application is a
        // BaseApplication.
        val application = (context as Activity).application as BaseApplication

        // Reads only the first model; an empty itemModelList throws. No item is bound while
        // setText runs, so the prefill is not reported as an edit.
        boundItem = null
        binding.commentInput.setText(dataItem.checkoutItemModelList[0].subtitle)
        boundItem = dataItem
        commentCallback = onCommentSelected

        // The listener is added once per holder and reports to the currently bound row.
        if (!commentWatcherAdded) {
            commentWatcherAdded = true
            binding.commentInput.addAfterTextChangedListener {
                boundItem?.let { item ->
                    commentCallback?.invoke(binding.commentInput.text.toString(), item)
                }
            }
        }

        // Fires on both gaining and losing focus and sends the current text either way; the focus
        // flag is ignored.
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
