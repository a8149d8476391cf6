/*
 * Runs a shop search screen: the user types in a toolbar field, a CountDownTimer debounces the
 * input, and the view model searches with the business type stored in the fragment arguments.
 * Results come back through two LiveData streams. One feeds sections to the ShopSearchAdapter, and
 * the other switches between the loading, error, empty and results panels. Taps on queries,
 * categories or shops return through three listener objects; a shop tap resets session state on
 * BaseApplication and opens an activity chosen by the kind of client. setupSearchTimer runs first
 * in onCreateView, so searchTimer is initialised before any text change can reach scheduleSearch.
 */
package com.dradavo.instashop.shopSearch.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.FragmentShopSearchBinding
import com.dradavo.instashop.delivery.view.flowers.FlowerDeliveryDetailsActivity
import com.dradavo.instashop.extensions.hideFragmentKeyboard
import com.dradavo.instashop.main.view.MainActivity
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.ShopSearchCategory
import com.dradavo.instashop.multiSearch.view.MultiSearchActivity
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.scheduled.view.ScheduledActivity
import com.dradavo.instashop.shopSearch.viewModel.ShopSearchViewModel
import com.dradavo.instashop.utils.EventManager
import com.dradavo.instashop.utils.KotlinUtils
import com.dradavo.instashop.viewholder.ShopSearchCategoryViewHolderListener
import com.dradavo.instashop.viewholder.ShopSearchQueryViewHolderListener
import com.dradavo.instashop.viewholder.ShopSearchShopViewHolderListener
import org.json.JSONException
import org.json.JSONObject

class ShopSearchFragment : Fragment() {

    companion object {
        /**
         * Stores the business type under the same key that scheduleSearch and the category
         * callback read back; a null type is stored and later passed to the view model as null.
         */
        fun newInstance(businessType: String?) = ShopSearchFragment().apply {
            arguments = Bundle().apply {
                putString("com.dradavo.instashop.selectedBusinessType", businessType)
            }
        }
    }

    private lateinit var viewModel: ShopSearchViewModel
    private lateinit var binding: FragmentShopSearchBinding

    /** Fires the search once the configured delay has passed. */
    private lateinit var searchTimer: CountDownTimer

    /**
     * Assigned at the top of onCreateView before any setup step, because translations, config
     * loading and openClient all go through it.
     */
    private lateinit var baseApplication: BaseApplication

    /** Set to false while the text is set programmatically, so the TextWatcher does not trigger another search. */
    private var textWatcherEnabled = true

    /** True until the keyboard has been requested the first time. */
    private var keyboardPending = true

    /**
     * Focus and the keyboard request run 300 ms after posting. If the fragment has no context by
     * then, nothing happens and keyboardPending stays true, so the next onResume posts again.
     */
    private fun requestSearchFocus() {
        Handler().postDelayed({
            if (context == null) return@postDelayed
            binding.toolbarLayout.searchView.searchInput.requestFocus()
            (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                ?.showSoftInput(binding.toolbarLayout.searchView.searchInput, InputMethodManager.SHOW_IMPLICIT)
            keyboardPending = false
        }, 300)
    }

    /** Shared entry point for TextWatcher and extension callbacks. */
    private fun scheduleSearch(query: String, debounced: Boolean) {
        // Cancelling first makes every call restart the countdown. Typing three letters within the
        // delay leaves only the last start running, and an immediate search also drops any pending
        // timed one.
        searchTimer.cancel()
        if (debounced) {
            searchTimer.start()
        } else {
            viewModel.search(query, arguments?.getString("com.dradavo.instashop.selectedBusinessType"))
        }
    }

    /** Updates the EditText without triggering the TextWatcher. */
    private fun setSearchText(text: String) {
        textWatcherEnabled = false
        binding.toolbarLayout.searchView.searchInput.setText(text)
        textWatcherEnabled = true
        // setText leaves the cursor at the start, so the selection is moved past the last
        // character, for example to index 5 for "pizza".
        binding.toolbarLayout.searchView.searchInput.setSelection(binding.toolbarLayout.searchView.searchInput.length())
    }

    private fun setupClearButton() {
        binding.toolbarLayout.searchView.clearIcon.visibility = View.GONE
        binding.toolbarLayout.searchView.searchIcon.visibility = View.VISIBLE

        binding.toolbarLayout.searchView.clearIcon.setOnClickListener {
            // The clear goes through the TextWatcher with the flag on, so it schedules a debounced
            // search for an empty string.
            binding.toolbarLayout.searchView.searchInput.setText("")
            binding.toolbarLayout.searchView.clearIcon.visibility = View.GONE
            binding.toolbarLayout.searchView.searchIcon.visibility = View.VISIBLE
        }
    }

    private fun setupBackButton() {
        binding.toolbarLayout.backButton.setOnClickListener {
            // Finishes the whole host activity rather than popping this fragment.
            requireActivity().finish()
        }
    }

    private fun setNoResultsText() {
        // The same two views are overwritten by showEmptyRecentSearches, which is why
        // showNoResults calls this again each time.
        binding.thirdTextView.text = baseApplication.translate("clientSearch_no_results_title")
        binding.secondTextView.text = baseApplication.translate("clientSearch_no_results_message")
    }

    private fun setupRecyclerView() {
        val queryCallback = object : ShopSearchQueryViewHolderListener {
            // The text is set silently first so the field matches the query, then the search runs
            // at once without waiting for the timer.
            override fun onQueryClick(query: String) {
                setSearchText(query)
                scheduleSearch(query, debounced = false)
                viewModel.addToRecentSearches()
            }
        }

        val categoryCallback = object : ShopSearchCategoryViewHolderListener {
            override fun onCategoryClick(category: ShopSearchCategory) {
                // A category without a tag runs no search but is still added to recent searches.
                category.tag?.let { tag ->
                    setSearchText(tag)
                    viewModel.searchByTag(
                        tag,
                        arguments?.getString("com.dradavo.instashop.selectedBusinessType")
                    )
                }
                viewModel.addToRecentSearches()
            }
        }

        val shopCallback = object : ShopSearchShopViewHolderListener {
            override fun onShopClick(shop: Client, multiSearch: Boolean) {
                openClient(shop, multiSearch)
                viewModel.addToRecentSearches()
            }
        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The adapter is created once here; the results observer later reaches it through a
            // cast of recyclerView.adapter.
            adapter = ShopSearchAdapter(queryCallback, categoryCallback, shopCallback)
        }
    }

    private fun setupSearchField() {
        binding.toolbarLayout.searchView.searchInput.hint = baseApplication.translate("clientSearch_generic")

        // afterTextChanged also sets these icons from the field's content, so whichever callback
        // fires last decides what is shown.
        binding.toolbarLayout.searchView.searchInput.setOnFocusChangeListener { _, hasFocus ->
            binding.toolbarLayout.searchView.clearIcon.visibility =
                if (hasFocus) View.VISIBLE else View.GONE
            binding.toolbarLayout.searchView.searchIcon.visibility =
                if (hasFocus) View.GONE else View.VISIBLE
        }

        binding.toolbarLayout.searchView.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    if (textWatcherEnabled) {
                        scheduleSearch(s.toString(), debounced = true)
                    }

                    // This icon update sits outside the textWatcherEnabled check, so it also runs
                    // for text set through setSearchText.
                    if (s.toString().isNotEmpty()) {
                        binding.toolbarLayout.searchView.clearIcon.visibility = View.VISIBLE
                        binding.toolbarLayout.searchView.searchIcon.visibility = View.GONE
                    } else {
                        binding.toolbarLayout.searchView.clearIcon.visibility = View.GONE
                        binding.toolbarLayout.searchView.searchIcon.visibility = View.VISIBLE
                    }
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Handles both the IME Done action and a hardware Enter key. It only hides the keyboard
        // and moves focus to rootLayout; no search is started here, and any pending timer still
        // fires. Returning true consumes the action.
        binding.toolbarLayout.searchView.searchInput.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)
            ) {
                hideFragmentKeyboard()
                binding.toolbarLayout.searchView.searchInput.clearFocus()

                binding.rootLayout.requestFocus()

                binding.toolbarLayout.searchView.clearIcon.visibility = View.GONE
                binding.toolbarLayout.searchView.searchIcon.visibility = View.VISIBLE

                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        setupClearButton()
    }

    private fun setupSearchTimer() {
        // The configured delay is in seconds.
        val loginRepository = LoginRepository(baseApplication)
        val configData = loginRepository.loadConfig()!!
        // The config value is in seconds, so a value of 2 gives a 2000 ms delay. The tick interval
        // equals the duration, so onTick does no useful work and only onFinish matters.
        val debounceMs = (configData.getClientSearchDebounce() * 1000).toLong()
        searchTimer = object : CountDownTimer(debounceMs, debounceMs) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                // Searches with the full current text of the field.
                binding.toolbarLayout.searchView.searchInput.editableText?.let {
                    // Calls back with debounced set to false, so the cancel is harmless and the
                    // view model searches the field's text at the moment the timer ends.
                    scheduleSearch(it.toString(), debounced = false)
                }
            }
        }
    }

    private fun showResults() {
        binding.progressBar.visibility = View.INVISIBLE
        binding.firstTextView.visibility = View.INVISIBLE
        binding.linearLayout.visibility = View.INVISIBLE
        binding.recyclerView.visibility = View.VISIBLE
    }

    /**
     * The title goes to thirdTextView and the message to secondTextView, which are the same slots
     * setNoResultsText fills.
     */
    private fun showEmptyRecentSearches(errorTitle: String, errorMessage: String) {
        binding.progressBar.visibility = View.INVISIBLE
        binding.recyclerView.visibility = View.INVISIBLE
        binding.linearLayout.visibility = View.VISIBLE
        binding.secondTextView.text = errorMessage
        binding.thirdTextView.text = errorTitle
        binding.firstTextView.visibility = View.INVISIBLE
    }

    /**
     * The recycler view is left as it was, so earlier results stay visible under the progress bar
     * while a new search loads.
     */
    private fun showLoading() {
        binding.firstTextView.visibility = View.INVISIBLE
        binding.linearLayout.visibility = View.INVISIBLE
        binding.progressBar.visibility = View.VISIBLE
    }

    /**
     * Hides every other panel and shows only the message in firstTextView.
     */
    private fun showError(message: String) {
        binding.progressBar.visibility = View.INVISIBLE
        binding.recyclerView.visibility = View.INVISIBLE
        binding.linearLayout.visibility = View.INVISIBLE
        binding.firstTextView.text = message
        binding.firstTextView.visibility = View.VISIBLE
    }

    private fun showNoResults() {
        binding.progressBar.visibility = View.INVISIBLE
        binding.recyclerView.visibility = View.INVISIBLE
        binding.firstTextView.visibility = View.INVISIBLE
        binding.linearLayout.visibility = View.VISIBLE
        setNoResultsText()
    }

    /** @param multiSearch true to keep returning to MultiSearch after the shop; false to go to MainActivity. */
    private fun openClient(client: Client, multiSearch: Boolean) {
        // Clear per-session state so the new client starts fresh.
        baseApplication.setErrorTitle("")
        // Session state on BaseApplication is reset before the branch, so each of the three paths
        // below starts from the same cleared state.
        baseApplication.setPendingDeliveryDetails(null)
        baseApplication.setErrorTitle("")
        baseApplication.setScheduling(null)
        baseApplication.setSessionExtras(null)
        baseApplication.setEditingScheduledOrder(false)
        baseApplication.setOrderQueue(null)
        baseApplication.setAddItemsOrderId(null)

        // Branch on client kind.
        if (client.cleaner == true) {
            baseApplication.setCleaningClient(client)
            val intent = Intent(requireContext(), ScheduledActivity::class.java)
            requireContext().startActivity(intent)
        } else if (client.isFlowerShop()) {
            // Stores the profile JSON {"position":1,"value":"flowershop"} before opening the
            // flower delivery screen; a JSONException from put is only printed, and the object is
            // stored either way.
            val userProfileJson = JSONObject()
            try {
                userProfileJson.put("position", 1)
                userProfileJson.put("value", "flowershop")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            baseApplication.setUserProfileJson(userProfileJson)
            startActivity(Intent(requireContext(), FlowerDeliveryDetailsActivity::class.java))
        } else {
            val currentTime = System.currentTimeMillis()
            // The same timestamp is given to setCurrentClient and sent as the clientKey extra on
            // both paths below, so both carry one value.
            baseApplication.setCurrentClient(client, currentTime)

            if (multiSearch) {
                // setCityName receives the view model's current query as it stands.
                baseApplication.setCityName(viewModel.query)
                baseApplication.setClient(client)

                val intent = Intent(requireContext(), MultiSearchActivity::class.java)
                val args = Bundle()
                args.putBoolean("args_from_multi_search", true)
                args.putLong("com.dradavo.instashop.clientKey", currentTime)
                intent.putExtras(args)
                startActivity(intent)
            } else {
                // Marks the intro as shown before opening MainActivity, then applies a slide
                // animation once the activity starts.
                KotlinUtils.setIntroShown(baseApplication)

                val intent = Intent()
                intent.setClass(requireContext(), MainActivity::class.java)
                intent.putExtra("com.dradavo.instashop.clientKey", currentTime)

                startActivity(intent)
                activity?.overridePendingTransition(R.anim.from_right, R.anim.to_left)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        baseApplication = this.requireContext().applicationContext as BaseApplication

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_shop_search,
            container,
            false
        )
        // Scoped to this fragment, so the view model and its LiveData outlive a view recreation.
        viewModel = ViewModelProvider(this).get(ShopSearchViewModel::class.java)

        setupSearchTimer()
        setupBackButton()
        setupSearchField()
        setupRecyclerView()
        setNoResultsText()

        // Null sections are ignored; otherwise the adapter gets the field's current text together
        // with the sections. Both observers use viewLifecycleOwner, so they stop when the view is
        // destroyed.
        viewModel.searchResultsLiveData.observe(viewLifecycleOwner) { sections ->
            if (sections != null) {
                (binding.recyclerView.adapter as? ShopSearchAdapter)?.setResults(
                    binding.toolbarLayout.searchView.searchInput.editableText?.toString() ?: "",
                    sections
                )
            }
        }

        viewModel.statusLiveData.observe(viewLifecycleOwner) { status ->
            if (status != null) {
                when (status) {
                    is ShopSearchViewModel.APIStatus.Loading -> showLoading()
                    is ShopSearchViewModel.APIStatus.LoadingFailed ->
                        showError(status.errorMessage ?: baseApplication.translate("internet_connection_error"))
                    is ShopSearchViewModel.APIStatus.Loaded -> showResults()
                    is ShopSearchViewModel.APIStatus.NoResultsAvailable -> showNoResults()
                    is ShopSearchViewModel.APIStatus.EmptyRecentSearches -> {
                        // If either text is missing, the screen is left as it was.
                        if (status.errorTitle != null && status.errorMessage != null) {
                            showEmptyRecentSearches(status.errorTitle, status.errorMessage)
                        }
                    }
                }
            }
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // A screen view is logged on every resume, not only the first.
        EventManager.logScreenView(baseApplication, "clients_search")
        // The keyboard is requested only until one request has run, so later resumes do not
        // refocus the field.
        if (keyboardPending) requestSearchFocus()
    }
}
