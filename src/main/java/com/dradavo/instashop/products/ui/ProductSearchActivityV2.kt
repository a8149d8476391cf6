/*
 * Wires the toolbar's search field, search button and clear icon to a list of SearchListener
 * objects, so each input event goes to every registered listener in the order they were added. The
 * list fragment is added once and gets the activity's intent extras as its arguments. A broadcast
 * receiver, registered in onCreate and removed in onDestroy, lets other code replace the text and,
 * if asked, start a search through the same listeners.
 */
package com.dradavo.instashop.products.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.ActivitySearchProductsBinding
import com.dradavo.instashop.products.ui.searchNew.ProductSearchListFragmentV2

/**
 * Product search of one shop: the toolbar's search field feeds ProductSearchListFragmentV2,
 * which registers itself as a SearchListener. A "changeSearchText" broadcast (the "did you mean"
 * line) replaces the text and, with "force_to_load", runs the search.
 */
class ProductSearchActivityV2 : AppCompatActivity() {

    interface SearchListener {
        fun onSearchSubmitted(searchText: String?)
        fun resetSearch()
        fun onSearchTextUpdated(searchText: String?)
    }

    private lateinit var binding: ActivitySearchProductsBinding
    private val searchListeners = mutableListOf<SearchListener>()

    private val searchTextReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A broadcast without search_text is ignored.
            val text = intent?.getStringExtra("search_text") ?: return
            searchListeners.forEach { it.onSearchTextUpdated(text) }
            // Every listener gets the new text before any listener gets the search.
            if (intent.getBooleanExtra("force_to_load", false)) {
                searchListeners.forEach { it.onSearchSubmitted(text) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_products)
        val searchView = binding.toolbarSearchProducts.searchView
        binding.toolbarSearchProducts.backButton.setOnClickListener { finish() }
        searchView.searchInput.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchListeners.forEach { it.onSearchSubmitted(view.text?.toString()) }
                true
            } else false
        }
        searchView.searchButton.setOnClickListener {
            searchListeners.forEach { it.onSearchSubmitted(searchView.searchInput.text?.toString()) }
        }
        searchView.searchButton.visibility = View.VISIBLE
        searchView.root.requireViewById<TextView>(R.id.clearButtonLabel).setText(R.string.control_go)
        searchView.clearIcon.setOnClickListener {
            searchView.searchInput.setText("")
            // The field is emptied before the listeners reset.
            searchListeners.forEach { it.resetSearch() }
        }
        // Registered as not exported, so only this app's broadcasts reach it.
        ContextCompat.registerReceiver(this, searchTextReceiver, IntentFilter("changeSearchText"), ContextCompat.RECEIVER_NOT_EXPORTED)
        // On restore the fragment manager brings the fragment back, so a new one is added only on
        // first creation.
        if (savedInstanceState == null) {
            val fragment = ProductSearchListFragmentV2()
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
        }
    }

    override fun onDestroy() {
        unregisterReceiver(searchTextReceiver)
        super.onDestroy()
    }

    fun addSearchListener(listener: SearchListener) {
        // contains uses equals, so a listener added twice is still called only once per event.
        if (!searchListeners.contains(listener)) searchListeners.add(listener)
    }

    fun clearSearchFocus() {
        binding.toolbarSearchProducts.searchView.searchInput.clearFocus()
    }

    fun setSearchText(searchText: String) {
        val input = binding.toolbarSearchProducts.searchView.searchInput
        input.setText(searchText)
        // Puts the cursor after the last character; for example, "milk" gives selection 4.
        input.setSelection(searchText.length)
    }
}
