/*
 * Shows the user's saved credit cards, lets the user delete one, and asks the host to add one.
 * onCreateView inflates the binding, builds a fresh CreditCardsListViewModel, then wires the
 * observers, the list and the texts. LiveData events from the view model drive the list, the empty
 * state, the dialogs and the progress indicator, and most one-shot events are acknowledged back to
 * the view model after handling. Tapping a row opens a confirm dialog that calls deleteCard. The
 * host gets add-card requests and messages through ParentCallbacks, which must be set with
 * setCallbacks or those actions do nothing.
 */
package com.dradavo.instashop.creditCard.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.creditCard.adapter.CreditCardsListAdapter
import com.dradavo.instashop.creditCard.data.CreditCardModel
import com.dradavo.instashop.creditCard.viewModel.CreditCardsListViewModel
import com.dradavo.instashop.databinding.FragmentCreditCardsListBinding
import com.dradavo.instashop.extensions.removeDiacritics
import com.dradavo.instashop.utils.EventManager

class CreditCardsListFragment : Fragment() {

    // ---------------------------------------------------------------------
    // DECLARATION
    // ---------------------------------------------------------------------
    private lateinit var viewModel: CreditCardsListViewModel

    private lateinit var binding: FragmentCreditCardsListBinding
    private lateinit var baseApplication: BaseApplication
    /**
     * Stays null until setCallbacks is called, and every use goes through a safe call, so earlier
     * clicks and messages are silently dropped.
     */
    private var callbacks: ParentCallbacks? = null

    // ---------------------------------------------------------------------
    // LIFECYCLE
    // ---------------------------------------------------------------------
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_credit_cards_list, container, false)
        this.baseApplication = requireContext().applicationContext as BaseApplication
        // A new view model is built on every onCreateView and replaces the instance held earlier
        // in this field.
        viewModel = CreditCardsListViewModel(baseApplication)

        // LiveData delivers values only once the view lifecycle is started, which is after this
        // method returns, so the adapter set up next already exists when the cards observer casts
        // and fills it.
        observeViewModel()
        setupRecyclerView()
        bindTexts()

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, not just on first creation, so each return to this screen is
        // logged again.
        EventManager.logScreenView(baseApplication, "credit_cards_list")
        baseApplication.recordTrace(CreditCardsListFragment::class.java.simpleName, activity, null)
    }

    // ---------------------------------------------------------------------
    // ACTIONS
    // ---------------------------------------------------------------------
    private fun bindTexts() {
        // Both add-card buttons share one translated label with diacritics stripped, and both only
        // forward to the host callback.
        binding.addCardButton.text = baseApplication.getTransForThisKey("payment_details_addNewCard_btnTitle").removeDiacritics()
        binding.emptyOrderHistory.actionButton.text = baseApplication.getTransForThisKey("payment_details_addNewCard_btnTitle").removeDiacritics()
        binding.emptyOrderHistory.titleText.text = baseApplication.getTransForThisKey("payment_details_no_card_title")
        binding.emptyOrderHistory.messageText.text = baseApplication.getTransForThisKey("payment_details_no_card_subtitle")
        binding.emptyOrderHistory.emptyImage.setImageResource(R.drawable.ic_empty_card)

        binding.addCardButton.setOnClickListener {
            callbacks?.onAddCardRequested()
        }

        binding.emptyOrderHistory.actionButton.setOnClickListener {
            callbacks?.onAddCardRequested()
        }
    }

    private fun setupRecyclerView() {
        binding.cardsList.layoutManager = LinearLayoutManager(activity)
        // When the fragment has no activity, the list gets no adapter, and later setItems calls
        // through the safe cast in the cards observer do nothing.
        binding.cardsList.adapter = activity?.let { activity ->
            CreditCardsListAdapter(activity) {
                // The cast requires every row passed to setItems to be a CreditCardModel; any
                // other SingleSelectionModel throws ClassCastException here.
                val item = (it as CreditCardModel)
                showDeleteDialog(item)
            }
        }
    }

    private fun showDeleteDialog(model: CreditCardModel) {
        // No dialog appears if the fragment has no activity at this moment.
        activity?.let {
            val builder = AlertDialog.Builder(it, R.style.DialogTheme)
            builder.setTitle(baseApplication.getTransForThisKey("Cd_delete_title"))
            builder.setMessage(baseApplication.getTransForThisKey("Cd_delete_message"))
            builder.setPositiveButton(baseApplication.getTransForThisKey("Delete").removeDiacritics()) { dialog, _ ->
                with (viewModel) {
                    // The outcome is not read here; success arrives through the cardDeleted
                    // observer, which opens showDeletedDialog.
                    deleteCard(model)
                }
                dialog.dismiss()
            }
            builder.setNegativeButton(baseApplication.getTransForThisKey("Cancel").removeDiacritics()) { dialog, _ ->
                dialog.dismiss()
            }
            builder.create().show()
        }
    }

    private fun showDeletedDialog() {
        val successDialog = SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
        successDialog.setTitleText(baseApplication.getTransForThisKey("Deleted"))
        successDialog.setContentText(baseApplication.getTransForThisKey("Cd_card_deleted_message"))
        successDialog.setConfirmText(baseApplication.getTransForThisKey("Ok"))
        successDialog.setConfirmClickListener { sDialog ->
            if (sDialog != null) {
                sDialog.dismiss()
            }
        }
        // Not cancelable, so the user can only leave through the confirm button, whose listener
        // dismisses it.
        successDialog.setCancelable(false)
        successDialog.show()
    }

    // ---------------------------------------------------------------------
    // OBSERVE
    // ---------------------------------------------------------------------
    private fun observeViewModel() {
        // Message and cards values are never acknowledged back, so LiveData hands their last value
        // to any observer attached later.
        viewModel.message.observe(viewLifecycleOwner) { message ->
            if (message != null) {
                callbacks?.showMessage(message)
            }
        }
        // Any non-null list, even an empty one, switches from the empty view back to the list;
        // only the separate empty event shows the empty view.
        viewModel.cards.observe(viewLifecycleOwner) { result ->
            if (result != null) {
                binding.emptyOrderHistory.rootScrollView.visibility = View.GONE
                binding.rootLayout.visibility = View.VISIBLE
                (binding.cardsList.adapter as? CreditCardsListAdapter)?.setItems(result)
            }
        }
        viewModel.cardDeleted.observe(viewLifecycleOwner) { deleted ->
            if (deleted != null) {
                showDeletedDialog()
                // The same acknowledge call after acting follows the add-card, navigation,
                // loading, offline and empty events below.
                viewModel.onCardDeletedHandled()
            }
        }
        viewModel.addCardResult.observe(viewLifecycleOwner) { result ->
            if (result != null) {
                // Any non-null add-card result hides the progress indicator, whatever its value.
                baseApplication.setProgressVisible(activity, false)
                viewModel.onAddCardResultHandled()
            }
        }
        viewModel.cardsSaved.observe(viewLifecycleOwner) { result ->
            if (result != null) {
                // The app-wide card state is refreshed before the list reload; this event is not
                // acknowledged, so its value stays set.
                baseApplication.refreshCardState()
                viewModel.reload()
            }
        }
        viewModel.navigation.observe(viewLifecycleOwner) { result ->
            if (result != null) {
                // Only true hides the progress indicator; false is still acknowledged.
                if (result) {
                    baseApplication.setProgressVisible(activity, false)
                }
                viewModel.onNavigationHandled()
            }
        }
        viewModel.loading.observe(viewLifecycleOwner) { result ->
            if (result != null) {
                // True refreshes the app card state; false is only acknowledged.
                if (result) {
                    baseApplication.refreshCardState()
                }
                viewModel.onLoadingToggled()
            }
        }
        viewModel.offline.observe(viewLifecycleOwner) { result ->
            if (result != null) {
                val pDialog = SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                // Unlike the other dialogs on this screen, this one uses literal text instead of
                // translation keys.
                pDialog.setTitleText("Error")
                pDialog.setContentText("The Internet connection appears to be offline")
                pDialog.show()
                viewModel.onOfflineErrorShown()
            }
        }
        viewModel.empty.observe(viewLifecycleOwner) { result ->
            if (result != null) {
                // This is the reverse of the cards observer, and the next non-null list switches
                // back.
                binding.rootLayout.visibility = View.GONE
                binding.emptyOrderHistory.rootScrollView.visibility = View.VISIBLE
                viewModel.onEmptyStateShown()
            }
        }
    }

    // ---------------------------------------------------------------------
    // CALLBACK
    // ---------------------------------------------------------------------
    interface ParentCallbacks {
        /**
         * Receives every non-null message emitted by the view model.
         */
        fun showMessage(message: String)
        /**
         * Fired by both the main add button and the empty-state action button.
         */
        fun onAddCardRequested()
    }

    /**
     * May be called at any time; each click or message uses whatever callbacks object is set when
     * it happens.
     */
    fun setCallbacks(callbacks: ParentCallbacks) {
        this.callbacks = callbacks
    }

    companion object
}
