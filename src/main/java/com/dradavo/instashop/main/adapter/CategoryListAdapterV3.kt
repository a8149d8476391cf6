/*
 * Feeds a RecyclerView with a mixed list, and each element's runtime type picks its row. A list of
 * Banner becomes a slideshow, a list of CategoryDataProduct becomes an impulse-products strip, and
 * CategoryListPharmacy and CategoryListLicence become buttons. Anything else is treated as a
 * Category tile. getItemViewType classifies an element, onCreateViewHolder builds the matching
 * holder, and onBindViewHolder casts the element again and hands it to that holder. Category tiles
 * have a grid form and a one-column form, chosen by AdaptiveLayoutSpecs.getMaxColumns, and both
 * size their cards from the width given at construction.
 */
package com.dradavo.instashop.main.adapter

import android.content.Context
import android.os.Build
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.codewaves.stickyheadergrid.StickyHeaderGridAdapter
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.CategoryListItemForOneColumnV2Binding
import com.dradavo.instashop.databinding.CategoryListItemV2Binding
import com.dradavo.instashop.databinding.ListItemLicenceButtonBinding
import com.dradavo.instashop.databinding.PrescriptionButtonV2Binding
import com.dradavo.instashop.interfaces.AdapterWithImpulseProducts
import com.dradavo.instashop.models.pojo_models.Category
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct
import com.dradavo.instashop.models.pojo_models.CategoryListLicence
import com.dradavo.instashop.models.pojo_models.CategoryListPharmacy
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.adaptiveLayoutHelpers.AdaptiveLayoutSpecs
import com.dradavo.instashop.models.pojo_models.banners.Banner
import com.dradavo.instashop.utils.Utility
import com.dradavo.instashop.viewholder.BannerSlideViewHolderListener
import com.dradavo.instashop.viewholder.BannerSlideshowViewHolder
import com.dradavo.instashop.viewholder.BannerViewHolderListener
import com.dradavo.instashop.viewholder.ImpulseProductViewHolderListener
import com.dradavo.instashop.viewholder.ImpulseProductsViewHolder
import kotlin.math.roundToInt

/**
 * Constructor arguments are copied into fields by the init block. Two banner listeners are kept
 * because slideshow holders are created with one and bound with the other.
 */
class CategoryListAdapterV3(
    mContext: Context?,
    mData: List<Any>,
    mAdaptiveSpecs: AdaptiveLayoutSpecs,
    mRecyclerViewWidth: Int,
    impulseProductViewHolderListener: ImpulseProductViewHolderListener,
    bannerViewHolderListener: BannerViewHolderListener,
    bannerSlideViewHolderListener: BannerSlideViewHolderListener,
    client: Client,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), AdapterWithImpulseProducts {

    val context: Context?
    private var itemListener: OnCategoryListFragmentItemSelected? = null
    /**
     * Supplies the account language, translations and event tracking, and is obtained in init by
     * casting the context's application context.
     */
    private val app: BaseApplication
    private val data: List<Any>
    /**
     * Read both when category holders are created and when they are bound, so getMaxColumns must
     * give the same answer both times or the holder cast in onBindViewHolder fails.
     */
    private var adaptiveSpecs: AdaptiveLayoutSpecs
    /**
     * Width in pixels given at construction and used as the base for every card height; it is not
     * read back from the RecyclerView after layout.
     */
    private var recyclerViewWidth: Int
    private val impulseProductListener: ImpulseProductViewHolderListener
    private val bannerListener: BannerViewHolderListener
    private val bannerSlideListener: BannerSlideViewHolderListener
    private val client: Client
    /**
     * True until the first impulse-products holder is created, so only that holder receives true.
     */
    private var impulseProductsPending: Boolean
    /**
     * Position of the impulse-products row, or -1 until getItemViewType has met one;
     * refreshImpulseProducts depends on it.
     */
    private var impulseProductPosition = -1

    /**
     * Passing null stops click forwarding, since every click handler calls the listener through a
     * safe call.
     */
    fun setClickListener(itemListener: OnCategoryListFragmentItemSelected?) {
        this.itemListener = itemListener
    }

    /**
     * Only element 0 of a list is inspected, so lists must be non-empty. A list starting with any
     * other type, and any non-list that is neither a pharmacy nor a licence marker, falls to type
     * 2 and is later cast to Category.
     */
    override fun getItemViewType(position: Int): Int {
        if (data[position] is List<*>) {
            if ((data[position] as List<*>)[0] is Banner) return 0 else if ((data[position] as List<*>)[0] is CategoryDataProduct) {
                // Recorded as a side effect of classification, so the last type-1 position asked
                // about is the one refreshed later.
                impulseProductPosition = position
                return 1
            }
        } else if (data[position] is CategoryListPharmacy) return 3 else if (data[position] is CategoryListLicence) return 4
        return 2
    }

    /**
     * Rebinds every row, which also sends the category tracking event again for each bound tile.
     */
    fun refreshItems() {
        notifyDataSetChanged()
    }

    /**
     * Delegates straight to the holder; the adapter keeps no play state of its own.
     */
    fun startSlideshow(holder: BannerSlideshowViewHolder) {
        holder.play()
    }

    fun stopSlideshow(holder: BannerSlideshowViewHolder) {
        holder.pause()
    }

    /**
     * Does nothing until getItemViewType has seen an impulse-products row; after that, only that
     * single row is rebound.
     */
    override fun refreshImpulseProducts() {
        if (impulseProductPosition != -1)
            notifyItemChanged(impulseProductPosition)
    }

    override fun onProductIdUpdated(productID: String) {
    }

    override fun getItemCount(): Int = data.size

    /**
     * Grid tile whose card size is set once, when the holder is created, not on each bind.
     */
    inner class ViewHolderCategoryItem(
        private val binding: CategoryListItemV2Binding,
        adaptiveSpecs: AdaptiveLayoutSpecs,
        context: Context?,
        recyclerViewWidth: Int
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            calculateParentHieght(binding.cardView, recyclerViewWidth)
        }

        private fun onItemClick(category: Category, adapterPosition: Int, view: View) {
            this@CategoryListAdapterV3.itemListener?.onCategorySelected(category, adapterPosition, 0)
        }

        /**
         * Waits for the first global layout so the layout params exist, then removes the listener
         * at once so it runs only one time. The card height becomes a third of the list width
         * minus three margins. Example: a width of 1080 and a margin of 16 px give 360 - 48 = 312
         * px, while the width fills the parent.
         */
        private fun calculateParentHieght(cardView: CardView?, recyclerViewWidth: Int) {
            val vto = cardView!!.viewTreeObserver
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    cardView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    if (cardView.height >= 0) {
                        val layoutParams = cardView.layoutParams as ConstraintLayout.LayoutParams
                        val offset = context?.resources?.getDimensionPixelSize(R.dimen.margin)?.times(3)
                        val width = recyclerViewWidth / 3
                        layoutParams.height = width - offset!!
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                        cardView.layoutParams = layoutParams
                    }
                }
            })
        }

        /**
         * Prefers the title localized for the account language when it exists and is non-empty;
         * any exception while reading it keeps the default title. The click handler captures the
         * position at bind time, and a tracking event is sent on every bind, not once per
         * category.
         */
        fun bind(category: Category, position: Int) {
            var title = category.getTitle()
            try {
                if (category.getLocalizedTitle().has(app.accountLanguage) && category.getLocalizedTitle()
                        .get(app.accountLanguage).asString.isNotEmpty())
                    title = category.getLocalizedTitle().get(app.accountLanguage).asString
            } catch (ignored: Exception) {
            }
            binding.titleText.text = title
            Glide.with(context!!).load(
                category.getImageUrl()
            ).centerInside().into(binding.imageView)
            app.trackEvent("cat", "", "", category.getObjectId())
            binding.rootLayout.setOnClickListener(View.OnClickListener { view: View ->
                onItemClick(
                    category, position, view
                )
            })
        }
    }

    /**
     * One-column tile; both the card height and the title sizing are fixed when the holder is
     * created.
     */
    inner class ViewHolderCategoryItemForOneColumn(
        private val binding: CategoryListItemForOneColumnV2Binding,
        adaptiveSpecs: AdaptiveLayoutSpecs,
        context: Context?,
        recyclerViewWidth: Int
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            calculateParentHieght(binding.cardView, recyclerViewWidth)
            configureTitle(context, binding.titleText, adaptiveSpecs)
        }

        private fun onItemClick(category: Category, adapterPosition: Int, view: View) {
            this@CategoryListAdapterV3.itemListener?.onCategorySelected(category, adapterPosition, 0)
        }

        /**
         * Picks floors and ratios by column count: one column uses 20 dp, 0.1 and 0.75, and
         * otherwise 25 dp, 0.165 and 0.55. The title height is the larger of ratio ×
         * getSquareCeilSide and the dp floor, but the largest text size comes from the unfloored
         * height. Example: with one column and a side of 500 px, newHeight is 50, so the maximum
         * text is 38 px (0.75 × 50, rounded). The height is 50 or the 20 dp floor, whichever is
         * bigger.
         */
        private fun configureTitle(
            context: Context?,
            titleText: TextView,
            adaptiveSpecs: AdaptiveLayoutSpecs
        ) {
            val minHeightDp: Int
            val heightRatio: Double
            val sizeRatio: Double
            if (adaptiveSpecs.getMaxColumns() == 1) {
                minHeightDp = 20
                heightRatio = 0.1
                sizeRatio = 0.75
            } else {
                minHeightDp = 25
                heightRatio = 0.165
                sizeRatio = 0.55
            }
            val minHeight = Utility.dpToPx(context, minHeightDp.toFloat())
            val newHeight = (adaptiveSpecs.getSquareCeilSide() * heightRatio).toFloat()
            val finalHeight = if (newHeight > minHeight) newHeight else minHeight
            titleText.height = finalHeight.toInt()
            // Despite the Sp suffix, these three values are pixel sizes, matching the
            // COMPLEX_UNIT_PX unit passed below.
            val normalTextSizeSp = Utility.spToPx(context, 16f).roundToInt()
            val minTextSizeSp = Utility.spToPx(context, 3f).roundToInt()
            val maxTextSizeSp = (newHeight * sizeRatio).roundToInt()
            // Autosize needs API 26. It shrinks the text in 1 sp steps between 3 sp and the
            // computed maximum, which is raised to the minimum when smaller, and keeps the title
            // on one line.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                titleText.setAutoSizeTextTypeUniformWithConfiguration(
                    minTextSizeSp,
                    if (maxTextSizeSp > minTextSizeSp) maxTextSizeSp else minTextSizeSp,
                    Utility.spToPx(context, 1f).roundToInt(),
                    TypedValue.COMPLEX_UNIT_PX
                )
                titleText.maxLines = 1
            } else {//On old android versions reset text size to 16sp and use ellipsise
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSizeSp.toFloat())
                titleText.ellipsize = TextUtils.TruncateAt.END
                titleText.maxLines = 1
            }
        }

        /**
         * The card height is 65% of the list width, so 1080 px gives 702 px. Like the grid
         * version, it runs once on the first layout.
         */
        private fun calculateParentHieght(cardView: CardView?, recyclerViewWidth: Int) {
            val vto = cardView!!.viewTreeObserver
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    cardView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    if (cardView.height >= 0) {
                        val layoutParams = cardView.layoutParams as ConstraintLayout.LayoutParams
                        val width = recyclerViewWidth
                        layoutParams.height = (width * .65).roundToInt()
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                        cardView.layoutParams = layoutParams
                    }
                }
            })
        }

        /**
         * Same title choice, image load, tracking and click forwarding as the grid tile's bind.
         */
        fun bind(category: Category, position: Int) {
            var title = category.getTitle()
            try {
                if (category.getLocalizedTitle().has(app.accountLanguage) && category.getLocalizedTitle()
                        .get(app.accountLanguage).asString.isNotEmpty())
                    title = category.getLocalizedTitle().get(app.accountLanguage).asString
            } catch (ignored: Exception) {
            }
            binding.titleText.text = title
            Glide.with(context!!).load(
                category.getImageUrl()
            ).centerInside().into(binding.imageView)
            app.trackEvent("cat", "", "", category.getObjectId())
            binding.rootLayout.setOnClickListener(View.OnClickListener { view: View ->
                onItemClick(
                    category, position, view
                )
            })
        }
    }

    /**
     * Button row; a click passes the position from bind time to onTabSelected.
     */
    inner class ViewHolderIsPharmacyItem(private val binding: PrescriptionButtonV2Binding) :
        StickyHeaderGridAdapter.HeaderViewHolder(binding.root) {

        private fun onPrescriptionClick(adapterPosition: Int, view: View) {
            this@CategoryListAdapterV3.itemListener?.onTabSelected(adapterPosition)
        }

        fun bind(position: Int) {
            val really = app.translate("have_prescription")
            binding.button.text = really
            binding.button.setOnClickListener(View.OnClickListener { view: View ->
                onPrescriptionClick(
                    position, view
                )
            })
        }
    }

    /**
     * Underlined text row; a click only calls onRefresh on the listener.
     */
    inner class ViewHolderIsLicenceItem(private val binding: ListItemLicenceButtonBinding) :
        StickyHeaderGridAdapter.HeaderViewHolder(binding.root) {

        private fun onLicenceClick(view: View) {
            this@CategoryListAdapterV3.itemListener?.onRefresh()
        }

        fun bind() {
            val content = SpannableString(app.translate("menu_license"))
            // The underline spans the whole translated string, from 0 to its length.
            content.setSpan(UnderlineSpan(), 0, content.length, 0)
            binding.licenceButtonText.text = content
            binding.licenceButtonText.setOnClickListener(View.OnClickListener { view: View ->
                onLicenceClick(
                    view
                )
            })
        }
    }

    /**
     * Switches on the holder's type, which onCreateViewHolder received from getItemViewType, and
     * casts the element again. Empty banner or product lists leave the holder unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.getItemViewType()) {
            0 -> if ((data[position] as List<Banner>).isNotEmpty())
                (holder as BannerSlideshowViewHolder).bind(data[position] as List<Banner>, bannerListener)
            1 -> {
                // The cast is unchecked, so only element 0 was verified to be a
                // CategoryDataProduct.
                val products = data[position] as List<CategoryDataProduct>
                if (products.isNotEmpty()) {
                    (holder as ImpulseProductsViewHolder).updateProducts(products)
                }
            }
            // Uses the same getMaxColumns branch as onCreateViewHolder, so this cast matches the
            // holder built there.
            2 -> if (adaptiveSpecs.getMaxColumns() != 1) bindCategoryItem(
                holder as ViewHolderCategoryItem,
                position
            )
            else bindCategoryItemForOneColumn(holder as ViewHolderCategoryItemForOneColumn, position)

            3 -> bindPharmacyItem(holder as ViewHolderIsPharmacyItem, position)
            4 -> bindLicenceItem(holder as ViewHolderIsLicenceItem, position)
            else -> if (adaptiveSpecs.getMaxColumns() != 1) bindCategoryItem(
                holder as ViewHolderCategoryItem,
                position
            ) else bindCategoryItemForOneColumn(
                holder as ViewHolderCategoryItemForOneColumn, position
            )
        }
    }

    private fun bindCategoryItem(holder: ViewHolderCategoryItem, position: Int) {
        val category = data[position] as Category
        holder.bind(category, position)
    }

    private fun bindCategoryItemForOneColumn(holder: ViewHolderCategoryItemForOneColumn, position: Int) {
        val category = data[position] as Category
        holder.bind(category, position)
    }

    private fun bindLicenceItem(holder: ViewHolderIsLicenceItem, position: Int) {
        holder.bind()
    }

    private fun bindPharmacyItem(holder: ViewHolderIsPharmacyItem, position: Int) {
        holder.bind(position)
    }

    /**
     * Builds the holder for each type. Category rows pick the grid or one-column layout from
     * getMaxColumns at this moment.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder: RecyclerView.ViewHolder
        when (viewType) {
            // Slideshow holders are created with the slide listener; the banner listener is
            // attached later, in bind.
            0 -> return BannerSlideshowViewHolder.create(parent, bannerSlideListener)
            1 -> {
                val viewHolder: ImpulseProductsViewHolder =
                    ImpulseProductsViewHolder.create(parent, impulseProductListener, impulseProductsPending, client)
                // Cleared after the first creation, so any later impulse holder receives false.
                impulseProductsPending = false
                return viewHolder
            }

            2 ->
                return if (adaptiveSpecs.getMaxColumns() != 1) {
                    val binding = CategoryListItemV2Binding.inflate(inflater, parent, false)
                    holder = ViewHolderCategoryItem(binding, adaptiveSpecs, context, recyclerViewWidth)
                    holder
                } else {
                    val binding = CategoryListItemForOneColumnV2Binding.inflate(inflater, parent, false)
                    holder = ViewHolderCategoryItemForOneColumn(
                        binding, adaptiveSpecs, context, recyclerViewWidth
                    )
                    holder
                }

            3 -> {
                val binding = PrescriptionButtonV2Binding.inflate(inflater, parent, false)
                holder = ViewHolderIsPharmacyItem(binding)
                return holder
            }

            4 -> {
                val binding = ListItemLicenceButtonBinding.inflate(inflater, parent, false)
                holder = ViewHolderIsLicenceItem(binding)
                return holder
            }

            else -> return if (adaptiveSpecs.getMaxColumns() != 1) {
                val binding = CategoryListItemV2Binding.inflate(inflater, parent, false)
                holder = ViewHolderCategoryItem(binding, adaptiveSpecs, context, recyclerViewWidth)
                holder
            } else {
                val binding = CategoryListItemForOneColumnV2Binding.inflate(inflater, parent, false)
                holder = ViewHolderCategoryItemForOneColumn(
                    binding, adaptiveSpecs, context, recyclerViewWidth
                )
                holder
            }
        }
    }

    /**
     * The context must be non-null and its application context a BaseApplication; otherwise the
     * cast throws and the adapter cannot be built.
     */
    init {
        this.context = mContext
        this.data = mData
        this.adaptiveSpecs = mAdaptiveSpecs
        this.recyclerViewWidth = mRecyclerViewWidth
        this.impulseProductListener = impulseProductViewHolderListener
        this.bannerListener = bannerViewHolderListener
        this.bannerSlideListener = bannerSlideViewHolderListener
        this.client = client
        impulseProductsPending = true
        app = mContext?.applicationContext as BaseApplication
    }

    /**
     * Same effect as stopSlideshow: both just pause the given holder.
     */
    fun pauseBannerSlideshow(holder: BannerSlideshowViewHolder) {
        holder.pause()
    }

    fun resumeBannerSlideshow(holder: BannerSlideshowViewHolder) {
        holder.play()
    }

}
