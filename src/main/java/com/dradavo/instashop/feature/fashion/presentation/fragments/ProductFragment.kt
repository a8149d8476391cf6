/*
 * Lays out a product page in code. A pager of preview images fills the spare height, followed by
 * one text line per non-empty field. The client id and the item come only from the arguments
 * newInstance writes, so both are read back unchanged after recreation.
 */
package com.dradavo.instashop.feature.fashion.presentation.fragments

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.dradavo.instashop.R
import com.dradavo.instashop.feature.fashion.presentation.models.BasicFashionItem

/**
 * Product page of a fashion item: its images, brand, title, colour and starting price.
 */
class ProductFragment : Fragment() {

    /**
     * Reads the argument on every access. requireArguments throws if no arguments were set, and a
     * missing id gives an empty string.
     */
    val clientId: String get() = requireArguments().getString(ARG_CLIENT_ID).orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val args = requireArguments()
        // If the parcel holds no item, an empty BasicFashionItem is used instead, so the page
        // still draws.
        val item = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelable(ARG_PRODUCT, BasicFashionItem::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getParcelable(ARG_PRODUCT)
        } ?: BasicFashionItem()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Height 0 with weight 1 gives the pager all the height the text lines leave.
            addView(ViewPager2(context).apply {
                id = R.id.viewpager
                // Same id and transitionName as ImageFragment's pager, so the shared-element
                // transition pairs the two.
                transitionName = "viewpager"
                adapter = ProductImagesAdapter(item.imageUrls, zoomed = false)
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            // Empty fields are skipped and the rest keep this order; with no colour, for example,
            // only the brand, title and price lines are added.
            listOf(item.brand, item.title, item.formattedColor, item.startingPrice)
                .filter { it.isNotEmpty() }
                .forEach { addView(TextView(context).apply { text = it }) }
        }
    }

    companion object {
        private const val ARG_CLIENT_ID = "ARG_CLIENT_ID"
        private const val ARG_PRODUCT = "ARG_PRODUCT"

        fun newInstance(clientId: String, item: BasicFashionItem): ProductFragment = ProductFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_CLIENT_ID, clientId)
                putParcelable(ARG_PRODUCT, item)
            }
        }
    }
}
