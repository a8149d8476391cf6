/*
 * Builds the gallery from its arguments alone: newInstance packs the item and start position into
 * the bundle, and onCreateView reads them back into a ViewPager2 of zoomed pages. Because fragment
 * arguments outlive recreation, the same gallery is rebuilt after a configuration change.
 */
package com.dradavo.instashop.feature.fashion.presentation.fragments

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.dradavo.instashop.R
import com.dradavo.instashop.feature.fashion.presentation.FashionEvent
import com.dradavo.instashop.feature.fashion.presentation.models.BasicFashionItem

/**
 * Full-screen gallery of a product's images, opened from the product page with a shared-element
 * transition on the pager.
 */
class ImageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        // API 33 added the type-checked getParcelable; older versions use the deprecated form.
        val item = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelable(ARG_PRODUCT, BasicFashionItem::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getParcelable(ARG_PRODUCT)
        }
        return ViewPager2(inflater.context).apply {
            // The fixed id and transitionName match ProductFragment's pager, which lets the
            // shared-element transition pair the two.
            id = R.id.viewpager
            transitionName = "viewpager"
            // A missing item gives an empty image list, so the pager shows no pages.
            adapter = ProductImagesAdapter(item?.imageUrls.orEmpty(), zoomed = true)
            // Passing false jumps without scrolling, so the gallery opens directly on the tapped
            // image; for example, position 2 shows the third image.
            setCurrentItem(args.getInt(ARG_POSITION), false)
        }
    }

    companion object {
        private const val ARG_PRODUCT = "ARG_PRODUCT"
        private const val ARG_POSITION = "ARG_POSITION"

        fun newInstance(event: FashionEvent.ShowFragment): ImageFragment = ImageFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_PRODUCT, event.item)
                putInt(ARG_POSITION, event.position)
            }
        }
    }
}
