/*
 * Shows the shops for one business type in a RecyclerView, with loading, error and empty states,
 * pull-to-refresh and scroll-driven paging, all driven by a ShopsViewModel whose shops, status and
 * loading LiveData are observed from onCreateView. The arguments written by newInstance are read
 * back by key: most go to setFilters once, while the business type ID is read again on every
 * reload and page check. Tapping a shop routes it by kind to ScheduledActivity,
 * FlowerDeliveryDetailsActivity or MainActivity, unless ordering is disabled. Tapping the address
 * row opens a bottom selection popup of saved addresses, fetching them first when none are cached.
 * Choosing an address updates the application's delivery state and broadcasts "reloadMarketPlace",
 * which the receiver registered between onStart and onStop answers by swapping in
 * FastSuperStoreFragment.
 */
package com.dradavo.instashop.shops.view

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.adapters.ClientsAdapter
import com.dradavo.instashop.bottomPopUp.data.SingleSelectionModel
import com.dradavo.instashop.bottomPopUp.data.SliderPopUpSelectionModel
import com.dradavo.instashop.bottomPopUp.view.SliderPopUpSelectionFragment
import com.dradavo.instashop.cart.adapter.DataItem
import com.dradavo.instashop.cart.data.CheckoutAddressItemModel
import com.dradavo.instashop.cart.data.CheckoutItem
import com.dradavo.instashop.cart.data.addressItems
import com.dradavo.instashop.databinding.FragmentShopsBinding
import com.dradavo.instashop.delivery.view.LocationActivity
import com.dradavo.instashop.delivery.view.flowers.FlowerDeliveryDetailsActivity
import com.dradavo.instashop.main.view.MainActivity
import com.dradavo.instashop.marketPlace.view.FastSuperStoreFragment
import com.dradavo.instashop.models.kotlin_models.helpers.FetchDDHelper
import com.dradavo.instashop.models.kotlin_models.helpers.SystemInfo
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.models.pojo_models.DeliveryDetails
import com.dradavo.instashop.models.pojo_models.DeliveryDetailsDataResult
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.repositories.DeliveryDetailsRepository
import com.dradavo.instashop.scheduled.view.ScheduledActivity
import com.dradavo.instashop.shops.viewModel.ShopsViewModel
import com.dradavo.instashop.splash.view.SplashActivity
import com.dradavo.instashop.utils.KotlinUtils
import com.dradavo.instashop.viewholder.AddressViewHolderListener
import com.dradavo.instashop.viewholder.ClientViewHolderListener
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import kotlin.system.exitProcess

class ShopsFragment : Fragment() {

    /**
     * Assigned in onCreateView; as a lateinit, any use before the view is created throws.
     */
    private lateinit var viewModel: ShopsViewModel

    private lateinit var binding: FragmentShopsBinding

    /**
     * Holds the application-wide state (current client, delivery details, cached address list)
     * that this screen reads and resets.
     */
    private lateinit var baseApplication: BaseApplication

    /**
     * The popup currently shown, kept so that a new popup or a chosen address can dismiss it; null
     * until the first popup is opened.
     */
    private var sliderPopUpSelectionFragment: SliderPopUpSelectionFragment? =null

    /**
     * Replaces whatever is in R.id.container of the host activity with a fresh
     * FastSuperStoreFragment; any exception, including the IllegalStateException requireActivity
     * throws when the fragment is detached, is swallowed.
     */
    private val receiver: BroadcastReceiver = object: BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            try{
                val ft = requireActivity().supportFragmentManager.beginTransaction()
                val fragment = FastSuperStoreFragment()
                ft.replace(R.id.container, fragment)
                // commitAllowingStateLoss lets the replacement go through even after the activity
                // has saved its state, at the cost of that change not being restored.
                ft.commitAllowingStateLoss()
            }catch(e: Exception){
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflate the layout for this fragment
        binding =  DataBindingUtil.inflate(inflater, R.layout.fragment_shops, container, false)
        // Scoped to this fragment, so the same view model and its loaded data survive a recreated
        // view or a configuration change.
        viewModel = ViewModelProvider(this).get(ShopsViewModel::class.java)

        val businessTypeName = arguments?.getString("com.dradavo.instashop.shops.ui.ShopsFragment.selectedBusinessType")
        val isSuperStoreOff = arguments?.getBoolean("com.dradavo.instashop.superStoreDisabled")?:false
        val adjustEvent = arguments?.getString("com.dradavo.instashop.shops.ui.ShopsFragment.selectedBusinessTypeAdjust")
        val loadShop = arguments?.getBoolean("shouldLoadShop")?:false

        // Only these four values become filters; the business type ID is not stored here and is
        // passed separately to reload and loadMoreIfNeeded.
        viewModel.setFilters(businessTypeName,isSuperStoreOff,adjustEvent,loadShop)

        // Must be set before setEmptyStateText and setupClientList, which both read it.
        baseApplication = (requireContext().applicationContext as BaseApplication)

        setEmptyStateText()
        setupClientList()
        // Depends on setupClientList having installed the LinearLayoutManager; in the opposite
        // order the cast yields null and no paging listener is added.
        setupScrollListener()
        setupRefreshLayout()
        // Observing with viewLifecycleOwner drops these observers when the view is destroyed, so
        // they never touch a stale binding.
        viewModel.getShops().observe(viewLifecycleOwner, ::onClientsChanged)
        viewModel.getStatus().observe(viewLifecycleOwner, ::onApiStatusChanged)
        viewModel.getLoading().observe(viewLifecycleOwner, ::onRefreshingChanged)

        return binding.root
    }

    private fun setEmptyStateText(){
        binding.subtitleText.text = baseApplication.getTransForThisKey("oops")
        binding.titleText.text = baseApplication.getTransForThisKey("no_clients_atLocation")
    }

    /**
     * Pull to refresh section
     * */
    private fun setupRefreshLayout() {
        // Despite its name this is the full display height in pixels from the system resources,
        // e.g. 1920 px gives a pull distance of 640 px before a refresh fires.
        val density = Resources.getSystem().displayMetrics.heightPixels
        binding.swipeRefreshLayout.setDistanceToTriggerSync(density / 3) //the refresh will be triggered if you pull down more than a third of your screen
        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.reload(arguments?.getString("com.dradavo.instashop.shops.ui.ShopsFragment.selectedBusinessTypeID"))
        }
    }

    private fun setupClientList() {
        val clientListener = object : ClientViewHolderListener {
            override fun onClientClick(client: Client) {
                // Every shop tap first clears the pending purchase, lead form, options,
                // scheduled-edit, order queue and add-items state left on the application by an
                // earlier order.
                baseApplication.pendingPurchaseMessageId = ""
                baseApplication.setLeadForm3Data(null)
                baseApplication.pendingPurchaseMessageId = ""
                baseApplication.socketPurchaseMessage = null
                baseApplication.setJsonObjectOptions(null)
                baseApplication.editingScheduledOrder = false
                baseApplication.setOrderQueue(null)
                baseApplication.setAddItemsOrderId(null)

                // cleaner is a nullable Boolean, so comparing with true treats null as not a
                // cleaning client.
                if (client.cleaner == true) {
                    baseApplication.setCleaningClient(client)
                    val intent = Intent(requireContext(), ScheduledActivity::class.java)
                    requireContext().startActivity(intent)
                } else if (client.isFlowerShop) {
                    val flowerJsonObject = JSONObject()
                    try {
                        // A JSONException here is only printed, and whatever was put so far is
                        // still stored as the user profile.
                        flowerJsonObject.put("position", 1)
                        flowerJsonObject.put("value", "flowershop")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    baseApplication.setUserProfileJson(flowerJsonObject)
                    val intent =
                        Intent(requireContext(), FlowerDeliveryDetailsActivity::class.java)
                    startActivity(intent)
                } else {
                    // When non-scheduled orders are disabled the shop is not opened; a dialog
                    // explains why and the return skips the MainActivity launch.
                    if (client.clientStatus != null && client.clientStatus.operationalStatus.nonScheduledOrdersIsDisabled) {
                        var message = client.clientStatus.operationalStatus.alternativeMessage
                        // The shop's own alternative message wins; without one, the text depends
                        // on whether the shop is marked closed.
                        if (message == null) {
                            message = if (client.clientStatus.operationalStatus.closed) {
                                baseApplication.getTransForThisKey("orders_disabled_closed_message")
                            } else {
                                baseApplication.getTransForThisKey("orders_disabled_default_message")
                            }
                        }
                        val sweetAlertDialog =
                            SweetAlertDialog(requireContext(), SweetAlertDialog.NORMAL_TYPE).apply {
                                setContentText(message)
                                setTitleText(client.name)
                                setConfirmText(baseApplication.getTransForThisKey("Ok"))
                            }
                        sweetAlertDialog.show()
                        return
                    }
                    KotlinUtils.setIntroShown(baseApplication)
                    // The same millisecond value is stored with the client and sent as the
                    // "clientKey" extra, so both carry one identical timestamp.
                    val freshCurrentTime: Long = System.currentTimeMillis()
                    baseApplication.setCurrentClient(client, freshCurrentTime)
                    val clientIntent = Intent()
                    clientIntent.setClass(requireContext(), MainActivity::class.java)
                    clientIntent.putExtra(
                        "com.dradavo.instashop.clientKey", freshCurrentTime
                    )
                    startActivity(clientIntent)
                    // Applies the custom open animations to the activity start just issued.
                    activity?.overridePendingTransition(R.anim.open_in_anim, R.anim.open_out_anim)
                }
            }
        }

        val addressListener = object: AddressViewHolderListener {
            override fun onAddressClick() {
                // The location page is forced only when there is neither a current delivery detail
                // nor any cached address list; a cached but empty list still goes to the popup
                // path, which fetches.
                if(baseApplication.currentDeliveryDetails == null) {
                    if(baseApplication.addressesListForPopUp == null){
                        openLocation(true)
                        return
                    }
                }

                prepareDeliveryDetailsForPopup(false)
            }
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // One adapter receives both listeners, so shop rows and the address row share this list.
        binding.recyclerView.adapter = ClientsAdapter(clientListener,addressListener)
    }

    /**
     * Observer section
     * */
    private fun onClientsChanged(clients: List<com.dradavo.instashop.adapters.DataItem>?) {
        // A null list is ignored, and the safe cast means the update is skipped if the adapter is
        // of another type.
        if (clients != null) {
            val adapter = binding.recyclerView.adapter as? ClientsAdapter
            adapter?.setItems(clients)
        }
    }

    private fun onApiStatusChanged(apiStatus: ShopsViewModel.APIStatus?) {
        if (apiStatus != null) {
            when (apiStatus) {
                is ShopsViewModel.APIStatus.Loading -> showLoading()
                is ShopsViewModel.APIStatus.LoadingFailed -> showError(apiStatus.errorMessage ?: baseApplication.getTransForThisKey("internet_connection_error"))
                is ShopsViewModel.APIStatus.Loaded -> showClientsList()
                is ShopsViewModel.APIStatus.NoShopsAvailable -> showNoShops()
            }
        }
    }

    /**
     * View Visibility section
     * */
    private fun showClientsList() {
        // Each show method sets all four views, so exactly one state shows; only showNoShops keeps
        // the list visible as well.
        binding.loadingIndicator.visibility = View.INVISIBLE
        binding.emptyText.visibility = View.INVISIBLE
        binding.emptyContainer.visibility = View.INVISIBLE
        binding.recyclerView.visibility = View.VISIBLE
    }

    private fun showLoading() {
        binding.recyclerView.visibility = View.INVISIBLE
        binding.emptyText.visibility = View.INVISIBLE
        binding.emptyContainer.visibility = View.INVISIBLE
        binding.loadingIndicator.visibility = View.VISIBLE
    }

    private fun showError(error: String) {
        binding.loadingIndicator.visibility = View.INVISIBLE
        binding.recyclerView.visibility = View.INVISIBLE
        binding.emptyContainer.visibility = View.INVISIBLE
        binding.emptyText.text = error
        binding.emptyText.visibility = View.VISIBLE
    }

    /**
     * The list stays visible together with the empty container, so rows already in the adapter
     * remain on screen above it.
     */
    private fun showNoShops(){
        binding.loadingIndicator.visibility = View.INVISIBLE
        binding.emptyText.visibility = View.INVISIBLE
        binding.recyclerView.visibility = View.VISIBLE
        binding.emptyContainer.visibility = View.VISIBLE
    }

    private fun onRefreshingChanged(loading: Boolean?) {
        if (loading != null) {
            // Keeps the spinner in step with the view model's loading flag, whether the load came
            // from a pull, a resume or paging.
            binding.swipeRefreshLayout.isRefreshing = loading
        }
    }

    /**
     * Pagination setup
     * */
    private fun setupScrollListener() {
        val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager
        if (layoutManager != null) {
            binding.recyclerView.addOnScrollListener(object :
                RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // Despite the name this is the last visible position; e.g. rows 0 to 9 shown
                    // out of 20 passes 9 and 20 to the view model, on every scroll event.
                    val firstVisibleItem = layoutManager.findLastVisibleItemPosition()
                    val totalItemsCount = layoutManager.itemCount

                    viewModel.loadMoreIfNeeded(arguments?.getString("com.dradavo.instashop.shops.ui.ShopsFragment.selectedBusinessTypeID"), firstVisibleItem, totalItemsCount)
                }
            })
        }
    }

    /**
     * Fragment lifecycle
     * */
    override fun onResume() {
        super.onResume()
        // Reloads on every resume, including the first show after onCreateView and each return
        // from a shop or the location page.
        viewModel.reload(arguments?.getString("com.dradavo.instashop.shops.ui.ShopsFragment.selectedBusinessTypeID"))
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and unregistered in onStop, so the swap to FastSuperStoreFragment
        // only happens while the fragment is started; the calls must stay paired, since
        // unregistering a receiver that is not registered throws IllegalArgumentException.
        val intentFilter = IntentFilter("reloadMarketPlace")
        activity?.registerReceiver(receiver, intentFilter)
    }

    override fun onStop() {
        super.onStop()
        activity?.unregisterReceiver(receiver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logs the business type ID under the tag "hello" when the fragment is created.
        Timber.tag("hello").d("Selected business type ID: ${arguments?.getString("com.dradavo.instashop.shops.ui.ShopsFragment.selectedBusinessTypeID")}")
    }

    companion object {

        /**
         * The keys written here must match the ones read in onCreateView, the refresh listener,
         * the scroll listener, onResume and onCreate, or those reads return null or false.
         */
        fun newInstance(selectedBusinessTypeID: String?,businessTypeName: String?, isSuperStoreOff: Boolean, businessTypeAdjustToken: String?,loadShop: Boolean) = ShopsFragment().apply {
            arguments = Bundle().apply {
                putString("com.dradavo.instashop.shops.ui.ShopsFragment.selectedBusinessTypeID", selectedBusinessTypeID)
                putString("com.dradavo.instashop.shops.ui.ShopsFragment.selectedBusinessType", businessTypeName)
                putBoolean("com.dradavo.instashop.superStoreDisabled", isSuperStoreOff)
                putString("com.dradavo.instashop.shops.ui.ShopsFragment.selectedBusinessTypeAdjust", businessTypeAdjustToken)
                putBoolean("shouldLoadShop", loadShop)
            }
        }
    }

    private fun prepareDeliveryDetailsForPopup(isEdit: Boolean){
        if(isEdit){
            // In edit mode a refresh happens only for a cached list that exists but is empty; a
            // null list does nothing. The one caller in this class passes false.
            if(baseApplication.addressesListForPopUp?.isEmpty() == true){
                baseApplication.refreshDeliveryDetails(true)
            }
        }else{
            // With no cached addresses they are fetched first; otherwise the popup opens at once
            // from the cache.
            if(baseApplication.addressesListForPopUp==null ||baseApplication.addressesListForPopUp.isEmpty()){
                val detailsRepo = DeliveryDetailsRepository(baseApplication)
                val info: SystemInfo = baseApplication.buildSystemInfo()
                detailsRepo.getDeliveryDetails(
                    "FastSuperStoreFragment.C",
                    FetchDDHelper(null, null, null, null, 1, 0, info, "C")
                ) { result ->
                    if (result is CategoriesRepository.NetworkResource.Success<*>) {
                        val details = (result.data) as DeliveryDetailsDataResult?
                        val deliveryDetails = details?.result?.deliveryDetails
                        // Found addresses are cached on the application before the popup reads
                        // them back through buildAddressItem.
                        if (deliveryDetails != null && deliveryDetails.size > 0) {
                            baseApplication.storeDeliveryDetails(deliveryDetails)
                            showSelectAddressPopUp()
                        } else if (isAdded) {
                            openLocation(false)
                        }
                    }
                }
            }else{
                showSelectAddressPopUp()
            }
        }
    }

    private fun buildAddressItem(): DataItem{
        // A null cached list is treated as empty, so the popup still opens, with only the current
        // address if any.
        val list = baseApplication.addressesListForPopUp ?: emptyList()
        val currentDD = baseApplication.currentDeliveryDetails
        return DataItem.AddressTypeItem(false, CheckoutItem.ITEM_TYPE_ADDRESS, addressItems(CheckoutItem.ITEM_TYPE_ADDRESS,currentDD,list))
    }

    private fun showSelectAddressPopUp(){
        sliderPopUpSelectionFragment?.dismiss()
        val cancel = baseApplication.getTransForThisKey("Cancel")
        // The translated "Cancel" text goes in as showSelectionPopUp's title argument and becomes
        // the model's third field; the popup heading comes from the address item's own title.
        showSelectionPopUp(cancel,buildAddressItem(),{
            // Rows that are not selected are chosen and applied; tapping the selected row only
            // closes the popup.
            if(!it.isSelected){
                selectAddressFromItem(it as CheckoutAddressItemModel)
            }else{
                sliderPopUpSelectionFragment?.dismiss()
            }
        },{
            // The popup's action button opens the location page with the force flag set.
            openLocation(true)
        })
    }

    private fun showSelectionPopUp(title:String, item: DataItem ,onItemSelectionPressed: (SingleSelectionModel) -> Unit, onButtonPressed: () -> Unit) {
        // Dismisses any earlier popup before the reference is overwritten, so at most one is
        // tracked and shown.
        sliderPopUpSelectionFragment?.dismiss()

        sliderPopUpSelectionFragment = SliderPopUpSelectionFragment.newInstance()
        sliderPopUpSelectionFragment?.apply {
            val items = item.checkoutItemModelList
            val model = SliderPopUpSelectionModel(item.checkoutItem.title,items,title,item.checkoutItem.hasAction,item.checkoutItem.actionTitle)
            selectionModel = model
        }
        sliderPopUpSelectionFragment?.itemListener = onItemSelectionPressed
        sliderPopUpSelectionFragment?.buttonClickListener = onButtonPressed
        // Without an attached activity the popup is built and stored but never shown.
        activity?.supportFragmentManager?.let {
            sliderPopUpSelectionFragment?.show(it,"BACKSTACK_GLOBAL_POP_UP")
        }
    }

    private fun openLocation(forceToThisPage: Boolean) {
        val intent = Intent(activity, LocationActivity::class.java)
        // Both extras are read by LocationActivity: a new address is requested, and the force flag
        // comes from the caller.
        intent.putExtra("com.dradavo.instashop.newAddress", true)
        intent.putExtra("com.dradavo.instashop.forceToThisAddress", forceToThisPage)
        startActivity(intent)
    }
    private fun selectAddressFromItem(item: CheckoutAddressItemModel) {
        // The chosen row is matched to a cached address by objectId.
        val details: DeliveryDetails? = baseApplication.addressesListForPopUp.find {
            it.objectId == item.objectId
        }

        val mA: Activity? = activity
        if(mA != null) {
            // With no match the app relaunches SplashActivity in a cleared task and ends the
            // process right away through exitProcess(0); with no attached activity nothing happens
            // at all.
            if (details == null) {
                //RETURN ERROR / GO TO STARTING ACTIVITY

                val intent = Intent(mA, SplashActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)

                mA.startActivity(intent)
                exitProcess(0)
            } else {

                onAddressChosen(details)
            }
        }
    }

    private fun onAddressChosen(details: DeliveryDetails){
        // The address's selection count goes up by one before it is saved as the current delivery
        // details.
        details.selections = details.selections + 1

        //Set current Delivery details
        baseApplication.updateDeliveryDetails("DeliveryDetailsListAdapter.In", details, true)

        // Location, location info and selected location are all updated from the same details, so
        // every later read sees the chosen address.
        baseApplication.updateDeliveryLocation(details)
        baseApplication.setLocationInfo(details.locationInfo)
        baseApplication.selectedLocation = details.location

        sliderPopUpSelectionFragment?.dismiss()

        val intent = Intent()
        intent.action = "reloadMarketPlace"
        // Sent as an implicit broadcast, so this fragment's receiver, while started, swaps the
        // container to FastSuperStoreFragment, and any other receiver registered for
        // "reloadMarketPlace" gets it too.
        activity?.sendBroadcast(intent)
    }
}
