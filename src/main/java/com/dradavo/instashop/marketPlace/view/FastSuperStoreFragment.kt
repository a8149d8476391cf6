package com.dradavo.instashop.marketPlace.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.dradavo.instashop.databinding.FragmentSuperStoreBinding
import com.dradavo.instashop.marketPlace.viewModel.FastSuperStoreFragmentViewModel
import com.dradavo.instashop.models.pojo_models.BusinessType
import com.dradavo.instashop.shops.view.ParentCallbacks
import com.dradavo.instashop.viewholder.AddressViewHolderListener
import com.dradavo.instashop.viewholder.SuperStoreViewHolderListener
import kotlin.math.roundToInt

/**
 * The super store home: the delivery address row and one tile per business type. Tapping a tile
 * opens the tabbed marketplace through the host's ParentCallbacks.
 */
class FastSuperStoreFragment : Fragment(), SuperStoreViewHolderListener, AddressViewHolderListener {

    private lateinit var binding: FragmentSuperStoreBinding
    private lateinit var viewModel: FastSuperStoreFragmentViewModel
    private val adapter = SuperStoreAdapter(this, this)

    companion object {
        // A business type's width is a fraction of the row, counted in these spans.
        private const val SPAN_COUNT = 100

        /**
         * Held in the companion, as for TabbedMarketplaceFragment, so instances built without
         * arguments reach the last host.
         */
        private var callbacks: ParentCallbacks? = null

        fun createInstance(callbacks: ParentCallbacks?): FastSuperStoreFragment {
            this.callbacks = callbacks
            return FastSuperStoreFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSuperStoreBinding.inflate(inflater, container, false)
        viewModel = ViewModelProvider(this).get(FastSuperStoreFragmentViewModel::class.java)

        val layoutManager = GridLayoutManager(context, SPAN_COUNT)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val item = viewModel.items.value?.getOrNull(position)
                if (item !is DataItem.BusinessTypeItem) return SPAN_COUNT
                val width = item.businessType.width ?: 1.0
                return (width * SPAN_COUNT).roundToInt().coerceIn(1, SPAN_COUNT)
            }
        }
        binding.storeList.layoutManager = layoutManager
        binding.storeList.adapter = adapter

        binding.loadingIndicator.visibility = View.VISIBLE
        viewModel.items.observe(viewLifecycleOwner) { items ->
            binding.loadingIndicator.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            adapter.setItems(items)
        }
        // A JSON value means the area has no super store: the marketplace opens directly with the
        // business types as tabs.
        viewModel.businessTypesJson.observe(viewLifecycleOwner) { json ->
            if (json != null) {
                binding.loadingIndicator.visibility = View.GONE
                viewModel.clearBusinessTypesJson()
                callbacks?.selectBusinessType(json, null, true)
            }
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        callbacks?.initToolbarMarketPlace(true)
        if (viewModel.isCacheExpired()) {
            viewModel.reload()
        }
    }

    fun reloadMarketPlace() {
        if (!::viewModel.isInitialized) {
            return
        }
        binding.loadingIndicator.visibility = View.VISIBLE
        viewModel.reload()
    }

    override fun onBusinessTypeClick(businessType: BusinessType) {
        callbacks?.selectBusinessType(viewModel.businessTypesToJson(viewModel.items.value), businessType.id, false)
    }

    override fun onAddressClick() {
        callbacks?.setToolbarVisible(false)
    }
}
