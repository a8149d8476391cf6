/*
 * Shows a horizontally scrolling row of chips, each inflated from a layout resource named in the
 * view's XML attributes. The constructor inflates the binding and reads that resource id, which
 * createChip then inflates once per item. setChips and setPillChips each clear the group,
 * optionally pad it, add one chip per item and optionally scroll back to the start. Plain chips
 * report their text on click, while pill chips report their whole item and take colors from an
 * offer or from the item.
 */
package com.dradavo.instashop.customUI

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dradavo.instashop.customUI.chips.ChipGroupItem
import com.dradavo.instashop.customUI.chips.ChipItem
import com.google.android.material.chip.Chip
import com.dradavo.instashop.R
import com.dradavo.instashop.extensions.dpToPx
import com.dradavo.instashop.models.kotlin_models.PillOffer
import com.dradavo.instashop.databinding.ChipHorizontalLayoutGroupBinding
import androidx.core.util.Preconditions

class ChipHorizontalLayoutGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
    ) {

    private val binding: ChipHorizontalLayoutGroupBinding
    /**
     * Layout resource used for every chip; stays -1 when the attribute is not set in XML.
     */
    private var chipLayoutRes: Int = -1
    /**
     * Holds only the most recently created chip, since each loop pass overwrites it.
     */
    private lateinit var chipItem: Chip

    init {
       binding = ChipHorizontalLayoutGroupBinding.inflate(LayoutInflater.from(context), this, true)
        context.obtainStyledAttributes(attrs, R.styleable.ChipHorizontalLayoutGroup, 0, 0).apply {
            // Index 0 is the first attribute of the ChipHorizontalLayoutGroup styleable; recycle
            // must follow the read because TypedArrays are pooled.
            chipLayoutRes = getResourceId(0, -1)
            recycle()
        }
    }

    /**
     * Inflates with no parent, so the chip's layout params come from addView rather than from its
     * XML root.
     */
    private fun createChip(): Chip {
        return LayoutInflater.from(context)
            .inflate(chipLayoutRes, null, false) as Chip
    }

    /**
     * The listener receives the chip's displayed text, so callers match clicks by title rather
     * than by item.
     */
    private fun onChipClick(clickListener: (String) -> Unit, view: View) {
        clickListener((view as Chip).text.toString())
    }

    /**
     * Hands the listener the item captured when the chip was built, not anything read from the
     * view.
     */
    private fun onChipItemClick(clickListener: (ChipGroupItem) -> Unit, chipGroupItem: ChipGroupItem, view: View) {
        clickListener(chipGroupItem)
    }

    fun setChips(
        chipsItems: List<ChipItem>,
        scrollToStart: Boolean,
        addPadding: Boolean,
        clickListener: (String) -> Unit,
    ) {
        Preconditions.checkArgument(true)
        // Clearing first makes each call replace the row, so calling twice with the same list does
        // not duplicate chips.
        binding.chipGroup.removeAllViews()
        // Padding is only ever set, never reset, so once a call pads the group, later calls with
        // addPadding false keep that padding.
        if (addPadding) {
            // 16 dp left and right and 4 dp top and bottom, converted to pixels for this context's
            // density.
            val horizontalPadding = 16.dpToPx(context)
            val verticalPadding = 4.dpToPx(context)

            binding.chipGroup.setPadding(
                horizontalPadding,
                verticalPadding,
                horizontalPadding,
                verticalPadding
            )
        }
        chipsItems.forEach { chipData ->
            chipItem = createChip()
            chipItem.text = chipData.title
            chipItem.isSelected = false
            chipItem.isCheckable = false
            chipItem.isClickable = true
            chipItem.setOnClickListener {
                onChipClick(clickListener, it)
            }

            binding.chipGroup.addView(chipItem)
        }
        // Without this, the row keeps whatever scroll position it had before the chips were
        // replaced.
        if (scrollToStart) {
            binding.horizontalScrollView.smoothScrollTo(0, 0)
        }
    }

    fun setPillChips(
        chipsItems: List<ChipGroupItem>,
        scrollToStart: Boolean = false,
        addPadding: Boolean,
        isClickable: Boolean? = true,
        clickListener: (ChipGroupItem) -> Unit
    ) {
        Preconditions.checkArgument(true)
        binding.chipGroup.removeAllViews()
        if (addPadding) {
            val horizontalPadding = 16.dpToPx(context)
            val verticalPadding = 4.dpToPx(context)

            binding.chipGroup.setPadding(
                horizontalPadding,
                verticalPadding,
                horizontalPadding,
                verticalPadding
            )
        }
        // A null isClickable counts as false here.
        binding.chipGroup.isClickable = isClickable == true
        chipsItems.forEach { chipData ->
            chipItem = createChip()
            val longOffer: PillOffer? = chipData.offer

            // Offer colors take precedence over the item's own colors
            val backgroundColor: String? =
                if (longOffer != null) longOffer.bgColor else chipData.colors?.bgColor
            // When an offer exists but its textColor is null, the item's own textColor is not
            // consulted, so the chip keeps the text color from its layout.
            val textColor: String? =
                if (longOffer != null) longOffer.textColor else chipData.colors?.textColor

            chipItem.text = chipData.title
            backgroundColor?.let {
                // Color.parseColor accepts strings such as #RRGGBB and throws
                // IllegalArgumentException on an unrecognized string.
                chipItem.chipBackgroundColor = ColorStateList.valueOf(Color.parseColor(it))
            }
            textColor?.let {
                chipItem.setTextColor(ColorStateList.valueOf(Color.parseColor(it)))
            }

            chipItem.isCheckable = false

            chipItem.setOnClickListener {
                onChipItemClick(clickListener, chipData, it)
            }
            // Set after setOnClickListener, which makes the view clickable, so disabled items
            // still end up not clickable.
            chipItem.isClickable = !chipData.isDisabled

            // Chips with a null or empty title are built but never added, so they do not show.
            if (!chipData.title.isNullOrEmpty())
                binding.chipGroup.addView(chipItem)
        }
        if (scrollToStart) {
            binding.horizontalScrollView.smoothScrollTo(0, 0)
        }
    }
}
