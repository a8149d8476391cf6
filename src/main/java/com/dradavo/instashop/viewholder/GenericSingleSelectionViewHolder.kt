/*
 * Binds one row of a single-choice list from a SingleSelectionModel. It aligns the subtitle to the
 * display language's text direction and fills in the translated title and subtitle. It shows an
 * image only for a positive item id and a marker only when the row is selected, and it sends the
 * model to the listener when an enabled row is tapped.
 */
package com.dradavo.instashop.viewholder

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.bottomPopUp.data.SingleSelectionModel
import com.dradavo.instashop.databinding.ListItemGenericSingleSelectionBinding
import com.dradavo.instashop.extensions.loadImageScaled
import java.util.Locale

class GenericSingleSelectionViewHolder private constructor(
    private val binding: ListItemGenericSingleSelectionBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): GenericSingleSelectionViewHolder {
            val binding = ListItemGenericSingleSelectionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return GenericSingleSelectionViewHolder(binding)
        }
    }

    fun bind(
        context: Context,
        itemModel: SingleSelectionModel,
        itemSelectedListener: ((SingleSelectionModel) -> Unit)?
    ) {
        // The context must be an Activity whose application is BaseApplication; otherwise these
        // casts throw ClassCastException.
        val baseApplication = (context as Activity).application as BaseApplication

        // The direction comes from the app's display language rather than the view's own layout
        // direction. A right-to-left language right-aligns the subtitle, and a left-to-right
        // language left-aligns it.
        val langLayoutDir = Locale.forLanguageTag(baseApplication.displayLanguage);
        val directionality = TextUtils.getLayoutDirectionFromLocale(langLayoutDir);

        if(directionality == View.LAYOUT_DIRECTION_LTR) {
            binding.subtitleText.gravity = Gravity.LEFT;
        } else {
            binding.subtitleText.gravity = Gravity.RIGHT;
        }

        // A null subtitle clears the text. A null title leaves the previous text in place, but the
        // title view is then hidden below.
        binding.subtitleText.text = itemModel.subtitle?.let {
            baseApplication.translate(it)
        }

        itemModel.title?.let {
            binding.selectedText.text = baseApplication.translate(it)
        }

        binding.checkImage.loadImageScaled(itemModel.itemId)
        // The image is requested for any item id but shown only when the id is greater than zero,
        // so a null or zero id hides it.
        binding.checkImage.visibility = if (itemModel.itemId != null && itemModel.itemId!! > 0) View.VISIBLE else View.GONE

        binding.selectedText.visibility = if (itemModel.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.iconImage.visibility = if (itemModel.isSelected) View.VISIBLE else View.GONE

        // isEnabled decides whether the row can be tapped; isSelected only toggles the trailing
        // icon that marks the selected row.
        binding.rootLayout.isEnabled = itemModel.isEnabled

        // Disabled rows are dimmed to 30%. Enabled rows get full opacity and clickability back,
        // so a recycled row does not stay dimmed after a later enabled bind.
        if (!itemModel.isEnabled) {
            binding.rootLayout.isClickable = false
            binding.rootLayout.alpha = 0.3f
        } else {
            binding.rootLayout.alpha = 1f
            binding.rootLayout.setOnClickListener {
                itemSelectedListener?.invoke(itemModel)
            }
        }
    }
}
