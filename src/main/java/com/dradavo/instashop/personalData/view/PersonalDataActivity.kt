/*
 * Shows a paged personal-data history in a RecyclerView and reacts to the ViewModel's page, info
 * and edit states plus its loading trigger. onCreate binds the layout and toolbar, builds the
 * adapter, then registers the observers. The adapter's callbacks call into the ViewModel, and the
 * ViewModel's results come back through those observers. Rows are accumulated in the activity's
 * own list: it is rebuilt from empty when the loading trigger fires and extended by each later
 * page. Info success opens a bottom sheet, edit success switches the ViewModel into editing, and
 * non-success states carrying a message show a translated error dialog.
 */
package com.dradavo.instashop.personalData.view

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.extensions.hide
import com.dradavo.instashop.extensions.show
import com.dradavo.instashop.utils.UiResource
import com.dradavo.instashopdialog.InstashopDialog
import com.dradavo.instashop.personalData.adapter.ItemRows
import com.dradavo.instashop.personalData.adapter.PersonalDataAdapter
import com.dradavo.instashop.personalData.adapter.PersonalDataRow
import com.dradavo.instashop.databinding.ActivityPersonalDataBinding
import com.dradavo.instashop.personalData.model.PersonalDataHistoryResponse
import com.dradavo.instashop.personalData.sheets.InfoBottomSheet
import com.dradavo.instashop.personalData.viewModel.PersonalDataViewModel

class PersonalDataActivity : AppCompatActivity() {
    private lateinit var binding: ActivityPersonalDataBinding
    private lateinit var baseApplication: BaseApplication

    /**
     * Null until setupRecycler runs, so observers reach it only through safe calls.
     */
    private var adapter: PersonalDataAdapter? = null

    private val viewModel: PersonalDataViewModel by viewModels()

    /**
     * Both sheet references are kept so that the next show call can dismiss the previous instance
     * first.
     */
    private var dataSheet: PersonalDataBottomSheet? = null

    private var infoSheet: InfoBottomSheet? = null
    /**
     * True only after the latest page came back with at least pageSize entries; it gates the
     * adapter's load-more callback.
     */
    private var canLoadMore = false

    /**
     * Rows from every page loaded so far; the whole list is handed to the adapter on each update.
     */
    private val items = mutableListOf<PersonalDataRow>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws unless the app's Application class is BaseApplication, which supplies
        // every translated string used here.
        baseApplication = applicationContext as BaseApplication
        binding = DataBindingUtil.setContentView(this, R.layout.activity_personal_data)
        // Lets LiveData-bound expressions in the layout follow this activity's lifecycle.
        binding.lifecycleOwner = this

        binding.toolbar.titleText.text = baseApplication.translate("personal_data_page_title")
        binding.toolbar.toolbarContainer.setBackgroundResource(R.color.toolbar_background)
        binding.toolbar.backButton.setOnClickListener { onBackPressed() }

        // The adapter is built before the observers are registered, so it is in place before any
        // state is delivered.
        setupRecycler()
        observeViewModel()
    }

    private fun setupRecycler() {
        // The casts below require the default animator type; turning off change animations stops
        // rows updated in place from cross-fading.
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).endAnimations()

        // Open and link clicks are passed to the ViewModel, while edit opens the data sheet
        // directly; a link click with a null link does nothing.
        adapter = PersonalDataAdapter(
            this,
            onOpenClick = { item -> viewModel.openItem(this, item.id, item.type) },
            onEditClick = { showDataSheet() },
            onLoadMore = { page, size -> if (canLoadMore) viewModel.onScrolled(page, size)  },
            onLinkClick = { rows ->
                rows.link?.let { viewModel.openLink(it) }
            }
        )

        binding.recyclerView.adapter = adapter
    }

    // Replaces any sheet that is still open with a new one.
    private fun showInfoSheet() {
        infoSheet?.dismiss()
        // Clears any result left under the key that both sheets share, before the new sheet is
        // shown.
        supportFragmentManager.clearFragmentResult("BACKSTACK_GLOBAL_POP_UP")

        infoSheet = InfoBottomSheet.newInstance()
        infoSheet?.show(supportFragmentManager, "BACKSTACK_GLOBAL_POP_UP")
    }

    // Replaces any sheet that is still open with a new one.
    private fun showDataSheet() {
        dataSheet?.dismiss()
        supportFragmentManager.clearFragmentResult("BACKSTACK_GLOBAL_POP_UP")

        dataSheet = PersonalDataBottomSheet.newInstance()
        dataSheet?.show(supportFragmentManager, "BACKSTACK_GLOBAL_POP_UP")
    }

    private fun observeViewModel() {
        // Success pages are merged into `items`; any other non-loading state falls through to the
        // dialog branch.
        viewModel.pageState.observe(this, FunctionObserver { state ->
            when {
                state is UiResource.Loading -> {
                    showLoading(true)
                }

                state is UiResource.Success -> {
                    showLoading(false)
                    // The cast throws if the success payload is not a PersonalDataHistoryResponse.
                    val response = state.data as PersonalDataHistoryResponse

                    // If data or its item list is null, no rows change and setLoading(false) is
                    // not called.
                    response.data?.let {
                        it.items?.let { items ->
                            // The load-more row is re-added below when another page may follow
                            if (this.items.lastOrNull() is PersonalDataRow.LoadMore)
                                this.items.removeLast()

                            // The header, highlight and divider are added only when building the
                            // first page.
                            if (viewModel.currentPage == 1) {
                                this.items.add(PersonalDataRow.Header)
                            }

                            val high = response.data?.highlights
                            if (high != null && viewModel.currentPage == 1) {
                                val rowHigh = high.map {
                                    PersonalDataRow.Highlight(it)
                                }

                                // Every highlight is mapped, but only the first one becomes a row.
                                rowHigh.getOrNull(0)?.let { row ->
                                    this.items.add(row)
                                }
                            }

                            // Inside this lambda `items` is the response's list, while
                            // `this.items` is the activity's accumulated rows.
                            val rows = items.map {
                                ItemRows.Entry(it)
                            }


                            // With an empty first page, the rows are Header, the optional
                            // Highlight and an empty Items block, with no Divider.
                            if (viewModel.currentPage == 1 && items.isNotEmpty()) {
                                this.items.add(PersonalDataRow.Divider)
                            }

                            this.items.add(PersonalDataRow.Items(rows))

                            // Example with pageSize 20: a first page of 20 gives Header,
                            // Highlight, Divider, Items(20), LoadMore and canLoadMore true; a next
                            // page of 5 removes LoadMore, appends Items(5) and leaves canLoadMore
                            // false.
                            canLoadMore = false
                            if(items.size >= viewModel.pageSize) {
                                canLoadMore = true

                                this.items.add(PersonalDataRow.LoadMore)
                            }

                            // The adapter receives the row list together with the ViewModel's own
                            // hasMore flag, which is computed apart from canLoadMore.
                            adapter?.update(
                                this.items,
                                viewModel.hasMore()
                            )

                            // Marks the page load as finished once the rows have been handed over.
                            viewModel.setLoading(false)
                        }
                    }
                }

                else -> {
                    showLoading(false)

                    // Error states show their message, or a translated fallback when the message
                    // is null.
                    if (state is UiResource.Error) {
                        InstashopDialog(this, 0)
                            .setTitleText(baseApplication.translate("oops"))
                            .setContentText(state.message ?: baseApplication.translate("something_wrong_try_later"))
                            .setConfirmText(baseApplication.translate("Ok"))
                            .apply {
                                setCancelable(true)
                                show()
                            }
                    } else {
                        // Other non-loading, non-success states show a dialog only when they carry
                        // a message; an empty message is replaced by the fallback text.
                        val msg = state.message
                        if (msg != null) {
                            InstashopDialog(this, 0)
                                .setTitleText(baseApplication.translate("oops"))
                                .setContentText(msg.ifEmpty { baseApplication.translate("something_wrong_try_later") })
                                .setConfirmText(baseApplication.translate("Ok"))
                                .apply {
                                    setCancelable(true)
                                    show()
                                }
                        }
                    }
                }
            }
        })

        // Any non-null value restarts loading from the first page
        viewModel.isLoading.observe(this, FunctionObserver { showLoading ->
            if(showLoading != null) {
                // Clearing the rows is required because the first-page branch adds the Header
                // again; without it, a reload would duplicate every row.
                viewModel.resetPaging()
                viewModel.setLoading(true)
                items.clear()
                viewModel.loadHistory()
            }
        })

        viewModel.infoState.observe(this, FunctionObserver { state ->
            when {
                state is UiResource.Loading -> {
                    showLoading(true)
                }

                state is UiResource.Success -> {
                    showLoading(false)
                    // The info sheet opens only after the info request succeeds.
                    showInfoSheet()

                    // Called after the sheet is shown, so the pending request is cleared only once
                    // its result has been displayed.
                    viewModel.clearPending()
                }

                else -> {
                    showLoading(false)

                    if (state is UiResource.Error) {
                        InstashopDialog(this, 0)
                            .setTitleText(baseApplication.translate("oops"))
                            .setContentText(state.message ?: baseApplication.translate("something_wrong_try_later"))
                            .setConfirmText(baseApplication.translate("Ok"))
                            .apply {
                                setCancelable(true)
                                show()
                            }
                    } else {
                        val msg = state.message
                        if (msg != null) {
                            InstashopDialog(this, 0)
                                .setTitleText(baseApplication.translate("oops"))
                                .setContentText(msg.ifEmpty { baseApplication.translate("something_wrong_try_later") })
                                .setConfirmText(baseApplication.translate("Ok"))
                                .apply {
                                    setCancelable(true)
                                    show()
                                }
                        }
                    }
                }
            }
        })

        viewModel.editState.observe(this, FunctionObserver { state ->
            when {
                state is UiResource.Loading -> {
                    showLoading(true)
                }

                state is UiResource.Success -> {
                    showLoading(false)
                    // Edit success only flips the ViewModel into editing mode; no sheet is opened
                    // from here.
                    viewModel.setEditing(true)

                }

                else -> {
                    showLoading(false)

                    if (state is UiResource.Error) {
                        InstashopDialog(this, 0)
                            .setTitleText(baseApplication.translate("oops"))
                            .setContentText(state.message ?: baseApplication.translate("something_wrong_try_later"))
                            .setConfirmText(baseApplication.translate("Ok"))
                            .apply {
                                setCancelable(true)
                                show()
                            }
                    } else {
                        val msg = state.message
                        if (msg != null) {
                            InstashopDialog(this, 0)
                                .setTitleText(baseApplication.translate("oops"))
                                .setContentText(msg.ifEmpty { baseApplication.translate("something_wrong_try_later") })
                                .setConfirmText(baseApplication.translate("Ok"))
                                .apply {
                                    setCancelable(true)
                                    show()
                                }
                        }
                    }
                }
            }
        })
    }

    /**
     * The list is hidden while the indicator is shown, including during info and edit requests and
     * later page loads, and shown again on every non-loading state.
     */
    fun showLoading(shouldShow: Boolean) {
        if (shouldShow) {
            binding.loadingIndicator.show()
            binding.recyclerView.hide()
        } else {
            binding.loadingIndicator.hide()
            binding.recyclerView.show()
        }
    }
}
