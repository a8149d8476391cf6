/*
 * Shows the shops for a barcode and reacts to taps on them. createFragment packs a JSON list of
 * shop IDs and a barcode into arguments. setViewModelObject decodes them and builds a
 * BarcodeShopsViewModel through ShopsViewModelFactory. onViewCreated wires the back button, then
 * the RecyclerView with a ShopsAdapter, and only then observes the view model's status, items and
 * navigation LiveData. Status changes toggle the status layout, new items go to the adapter, and a
 * navigation action opens the client through handleClient and is then cleared.
 */
package com.dradavo.instashop.barcodeScan.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dradavo.instashop.BaseBindingFragment
import com.dradavo.instashop.R
import com.dradavo.instashop.adapters.ShopListItem
import com.dradavo.instashop.adapters.ShopsAdapter
import com.dradavo.instashop.barcodeScan.viewModel.BarcodeShopsViewModel
import com.dradavo.instashop.barcodeScan.viewModel.BarcodeShopsViewModel.ApiStatus
import com.dradavo.instashop.barcodeScan.viewModel.BarcodeShopsViewModel.ClientAction
import com.dradavo.instashop.barcodeScan.viewModel.ShopsViewModelFactory
import com.dradavo.instashop.databinding.BarcodeShopsFragmentBinding
import com.dradavo.instashop.extensions.handleClient
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.listeners.ClientClickListener
import com.dradavo.instashop.myReviews.view.ReviewsActivity

class BarcodeShopsFragment : BaseBindingFragment<BarcodeShopsFragmentBinding, BarcodeShopsViewModel>() {

    companion object Launcher {
        /**
         * These keys differ from the activity's extras keys; the activity copies the values across
         * unchanged.
         */
        private const val SHOP_IDS = "BarcodeShopsFragment.shopIDs"
        private const val BARCODE = "BarcodeShopsFragment.barcode"

        fun createFragment(shopIDs: String?, barcode: String?): BarcodeShopsFragment {
            val bundle = Bundle().apply {
                putString(SHOP_IDS, shopIDs)
                putString(BARCODE, barcode)
            }
            return BarcodeShopsFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_barcode_shops

    override fun setViewModelObject(): BarcodeShopsViewModel {
        // Missing arguments give null IDs. A JSON string that fails to parse is also turned into
        // null rather than throwing.
        val shopIdsJson = arguments?.getString(SHOP_IDS)
        val shopIDs = shopIdsJson?.let {
            val itemType = object : TypeToken<List<String>>() {}.type
            try {
                Gson().fromJson<List<String>>(it, itemType)
            } catch (e: Exception) {
                null
            }
        }
        val barcode = arguments?.getString(BARCODE)

        // ViewModelProvider returns the existing view model for this fragment if there is one, so
        // the factory and these arguments matter only the first time.
        val factory = ShopsViewModelFactory(repository, shopIDs, barcode)
        return ViewModelProvider(this, factory).get(BarcodeShopsViewModel::class.java)
    }

    override fun backPressAction(): (() -> Unit)? = null

    override fun getScreenName(): String = "BarcodeShopsFragment"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBackButton()
        // The adapter must be set before observeViewModel, because updateAdapter ignores items
        // while the adapter is not a ShopsAdapter.
        setupRecyclerView()
        observeViewModel()
    }

    private fun setupBackButton() {
        binding.backButton.setOnClickListener { onBackClicked(it) }
    }

    private fun onBackClicked(view: View) {
        // Back closes the whole host activity rather than popping a fragment.
        requireActivity().finish()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = ShopsAdapter(object : ClientClickListener {
            override fun onReviewsClick(client: Client) {
                // Open reviews page
                val intent = Intent(requireActivity(), ReviewsActivity::class.java)
                // ReviewsActivity receives the client's objectId and name under these two string
                // keys.
                intent.putExtra("currentClientId", client.objectId)
                intent.putExtra("currentClientName", client.name)
                startActivity(intent)
            }

            override fun onFavoriteClick(client: Client) {
                // The favourite state change is handed to the view model; the list refresh comes
                // back through getDataItems.
                viewModel.toggleFavorite(client)
            }

            override fun onClientChecked(
                client: Client, clicked: Boolean, position: Int
            ) {
            }
        })
    }

    fun observeViewModel() {
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are re-added when onViewCreated runs again.
        viewModel.getApiStatus().observe(viewLifecycleOwner) { status ->
            onApiStatusChanged(status)
        }
        viewModel.getDataItems().observe(viewLifecycleOwner) { items ->
            onDataItemsChanged(items)
        }
        viewModel.getNavigation().observe(viewLifecycleOwner) { action ->
            onNavigationChanged(action)
        }
    }

    private fun onApiStatusChanged(status: ApiStatus?) {
        handleApiStatus(status)
    }

    private fun onDataItemsChanged(items: List<ShopListItem>?) {
        updateAdapter(items)
    }

    private fun onNavigationChanged(action: BarcodeShopsViewModel.ClientAction?) {
        // A null action is ignored. After opening, clearNavigation is called so the same action is
        // not handled a second time.
        action?.let {
            openClient(it)
            viewModel.clearNavigation()
        }
    }

    private fun handleApiStatus(status: ApiStatus?) {
        if (status == null) return
        // Loading hides the status layout. Empty shows it with the progress bar and no message.
        // Error shows only the message text.
        when (status) {
            ApiStatus.Loading -> hideProgress()
            ApiStatus.Empty -> showEmptyState()
            is BarcodeShopsViewModel.ApiStatus.Error -> showError(status.message)
        }
    }

    private fun updateAdapter(items: List<ShopListItem>?) {
        if (items == null) return
        val adapter = binding.recyclerView.adapter
        // Items are pushed into the existing adapter instead of creating a new one, so the
        // listener set in setupRecyclerView is kept.
        if (adapter is ShopsAdapter) {
            adapter.updateItems(items)
        }
    }

    private fun openClient(action: ClientAction) {
        // With no key, nothing is opened. The navigation is still cleared by the caller.
        val clientKey = action.key ?: return
        // handleClient gets the fragment's repository and the key, with no callback and null for
        // both optional arguments.
        action.client.handleClient(
            requireContext(), repository, clientKey, null, null, callback = null
        )
    }

    private fun showEmptyState() {
        binding.statusLayout.visibility = View.VISIBLE
        binding.progressBar.visibility = View.VISIBLE
        binding.messageText.visibility = View.GONE
    }

    private fun showError(message: String?) {
        binding.statusLayout.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
        binding.messageText.visibility = View.VISIBLE
        binding.messageText.text = message
    }

    private fun hideProgress() {
        binding.statusLayout.visibility = View.GONE
    }
}
