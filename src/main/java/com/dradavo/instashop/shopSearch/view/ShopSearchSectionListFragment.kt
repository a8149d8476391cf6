/*
 * Builds one page of search results entirely in code. onCreateView copies the arguments into
 * ShopSearchSectionListViewModel, creates a RecyclerView with the inner ItemsAdapter, observes the
 * view model's item list and share event, and then asks for the first data. Scrolling hands the
 * last visible position and the item count to the view model. Taps leave through openSection,
 * which reuses this fragment's own arguments for the nested section, or through openClient, which
 * starts MainActivity.
 */
package com.dradavo.instashop.shopSearch.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.main.view.MainActivity
import com.dradavo.instashop.adapters.DataItem
import com.dradavo.instashop.models.kotlin_models.ShopSearchProduct
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.shopSearch.data.SectionInfo
import com.dradavo.instashop.shopSearch.data.ShopSearchItem
import com.dradavo.instashop.shopSearch.viewModel.ShopSearchSectionListViewModel
import com.dradavo.instashop.utils.UiResource
import com.dradavo.instashop.viewholder.ClientViewHolder
import com.dradavo.instashop.viewholder.ClientViewHolderListener
import com.dradavo.instashop.viewholder.ShopSearchSectionHeaderViewHolder

/**
 * One section of a search: without a section name the shop sections found for the query, else the pages of that
 * section, or the description of the product given. A section heading or a product opens it as a nested section
 * through the host's Listener; a shop opens as in the other shop lists; the right action shares the product.
 */
class ShopSearchSectionListFragment : Fragment() {

    /**
     * Implemented by the host; openSection passes the clicked type both as searchType and as
     * sectionName.
     */
    interface Listener {
        fun openSearchSection(searchType: String?, searchSource: String?, selectedBusinessType: String?, sectionName: String?, sectionTitle: String?,
                              productBusinessType: String?, searchID: String?, searchQuery: String, searchBarcode: String?, product: ShopSearchProduct?)
    }

    /**
     * When null, taps on sections and products do nothing.
     */
    private var listener: Listener? = null
    private lateinit var viewModel: ShopSearchSectionListViewModel

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        // Scoped to this fragment, so the view model outlives view recreation, and the setters
        // below run again with the same arguments each time the view is created.
        viewModel = ViewModelProvider(this).get(ShopSearchSectionListViewModel::class.java)
        // Each argument may be null, since newInstance stores nullable values.
        viewModel.setKeyword(args.getString("sectionName"))
        viewModel.setSectionType(args.getString("searchType"))
        viewModel.setSearchText(args.getString("searchQuery"))
        viewModel.setSearchId(args.getString("searchID"))
        viewModel.setSourceId(args.getString("searchSource"))
        viewModel.setFilter(args.getString("selectedBusinessType"))
        viewModel.setClientId(args.getString("clientId"))
        viewModel.setSelectedProduct(args.getParcelable("product"))
        // The list is the fragment's whole view, so no layout file is inflated.
        val list = RecyclerView(requireContext())
        val layoutManager = LinearLayoutManager(requireContext())
        list.layoutManager = layoutManager
        val adapter = ItemsAdapter()
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Runs on every scroll callback, even for small moves; loadNextPageIfNeeded
                // decides from the position and the count whether another page is due.
                viewModel.loadNextPageIfNeeded(layoutManager.findLastVisibleItemPosition(), adapter.itemCount)
            }
        })
        // Each new list replaces the adapter's items and redraws all rows; the observer is tied to
        // the view's lifecycle, so it stops when the view is destroyed.
        viewModel.getDataItemsLiveData().observe(viewLifecycleOwner) { adapter.items = it; adapter.notifyDataSetChanged() }
        viewModel.getEventLiveData().observe(viewLifecycleOwner) { event ->
            if (event is UiResource.Success<*>) {
                startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, event.data.toString()), null))
            }
        }
        // Runs after the observers are attached, and again on each view creation.
        viewModel.loadInitialData()
        return list
    }

    /** Shares the link of the product this section describes. */
    fun performRightAction() {
        // With no selected product the id passed is null; the link comes back through the event
        // observer in onCreateView, which opens the chooser.
        viewModel.fetchShareLink(viewModel.getSelectedProduct()?.objectId)
    }

    private fun openSection(type: String?, title: String?, product: ShopSearchProduct?) {
        val args = requireArguments()
        // The nested section gets the clicked type and title and this fragment's source, business
        // types, query and barcode. A missing query becomes an empty string because the listener
        // requires one, and the search id is taken from the view model rather than from the
        // arguments.
        listener?.openSearchSection(type, args.getString("searchSource"), args.getString("selectedBusinessType"), type, title,
            args.getString("productBusinessType"), viewModel.getSearchId(), args.getString("searchQuery") ?: "", args.getString("searchBarcode"), product)
    }

    private fun openClient(client: Client) {
        val baseApplication = requireContext().applicationContext as BaseApplication
        // The current time in milliseconds keys the stored client, and MainActivity receives the
        // same key in its extra.
        val clientKey = System.currentTimeMillis()
        baseApplication.setCurrentClient(client, clientKey)
        startActivity(Intent(requireContext(), MainActivity::class.java).putExtra("com.dradavo.instashop.clientKey", clientKey))
    }

    /**
     * Inner so that bound rows can call openSection, openClient and requireArguments on the
     * fragment.
     */
    private inner class ItemsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: List<ShopSearchItem> = emptyList()

        override fun getItemCount() = items.size

        /**
         * Shops use the client row as type 1, and every other kind is drawn with the section
         * header holder as type 0.
         */
        override fun getItemViewType(position: Int) = if (items[position] is ShopSearchItem.ShopItem) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType == 1) ClientViewHolder.create(parent, object : ClientViewHolderListener {
                override fun onClientClick(client: Client) = openClient(client)
            }) else ShopSearchSectionHeaderViewHolder.create(parent)

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            // Shop rows are bound as a ClientItem and return early, so they get no click listener
            // from below; their clicks go through the listener given when the holder was created.
            if (item is ShopSearchItem.ShopItem) return (holder as ClientViewHolder).bind(DataItem.ClientItem(item.client))
            // Only SeeAllItem and ClientHeaderItem carry a SectionInfo; for every other kind,
            // section is null.
            val section: SectionInfo? = (item as? ShopSearchItem.SeeAllItem)?.sectionInfo ?: (item as? ShopSearchItem.ClientHeaderItem)?.sectionInfo
            // Each kind gives one line of text. A text info joins its non-null title and subtitle
            // with a newline, so a title Ingredients with a null subtitle gives just Ingredients.
            // FooterItem, and section rows without a translated title, bind an empty string.
            val title = when (item) {
                is ShopSearchItem.SectionHeaderItem -> item.title
                is ShopSearchItem.ProductItem -> item.product.title
                is ShopSearchItem.ProductHeaderItem -> item.title
                is ShopSearchItem.ProductDetailsItem -> item.title
                is ShopSearchItem.TextInfoItem -> listOfNotNull(item.title, item.subtitle).joinToString("\n")
                else -> section?.translatedTitle
            }
            (holder as ShopSearchSectionHeaderViewHolder).bind(title ?: "", requireArguments().getString("searchQuery") ?: "")
            // The listener is set on every bind, null included, so a recycled holder never keeps
            // the click of an item it showed before.
            holder.itemView.setOnClickListener(when {
                // A section row opens its type, titled with its translation rather than its
                // translated title.
                section != null -> View.OnClickListener { openSection(section.type, section.translation, null) }
                // A product opens a nested section of the product's own type, with the product
                // attached.
                item is ShopSearchItem.ProductItem -> View.OnClickListener { openSection(item.product.type, item.product.title, item.product) }
                else -> null
            })
        }
    }

    companion object {
        fun newInstance(selectedBusinessType: String?, sectionName: String?, searchID: String?, searchQuery: String?, productBusinessType: String?,
                        searchBarcode: String?, product: ShopSearchProduct?, searchType: String?, searchSource: String?, logClientConversionKPI: Boolean,
                        clientId: String?, categoryId: String?, subcategoryId: String?, isSearchRoot: Boolean): ShopSearchSectionListFragment {
            // Every value goes into the arguments Bundle, so it survives recreation; onCreateView
            // and openSection read it back by the same keys.
            return ShopSearchSectionListFragment().apply {
                arguments = Bundle().apply {
                    putString("selectedBusinessType", selectedBusinessType)
                    putString("sectionName", sectionName)
                    putString("searchID", searchID)
                    putString("searchQuery", searchQuery)
                    putString("productBusinessType", productBusinessType)
                    putString("searchBarcode", searchBarcode)
                    putParcelable("product", product)
                    putString("searchType", searchType)
                    putString("searchSource", searchSource)
                    putBoolean("logClientConversionKPI", logClientConversionKPI)
                    putString("clientId", clientId)
                    putString("categoryId", categoryId)
                    putString("subcategoryId", subcategoryId)
                    putBoolean("isSearchRoot", isSearchRoot)
                }
            }
        }
    }
}
