/*
 * Shows the account menu and sends each choice to another screen or to the logout flow.
 * onCreateView must assign binding, baseApplication and viewModel before the setup calls, because
 * the later callbacks read these lateinit fields. Choices made in the list start activities. Some
 * go through result launchers, and when those screens return, the fragment reloads the view model
 * and refreshes the tabs of the host TabBarActivity. Logout asks for confirmation, wipes the
 * stored settings and user data, then restarts the app and ends the process.
 */
package com.dradavo.instashop.myAccount.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.perf.FirebasePerformance
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.contact.view.ContactActivity
import com.dradavo.instashop.creditCard.view.PaymentDetailsActivity
import com.dradavo.instashop.databinding.FragmentMyAccountBinding
import com.dradavo.instashop.delivery.view.DeliveryAddressesActivity
import com.dradavo.instashop.instapoints.view.DiscountsActivity
import com.dradavo.instashop.instapoints.view.DiscountsIntroActivity
import com.dradavo.instashop.login.LoginActivity
import com.dradavo.instashop.myAccount.InputServerActivity
import com.dradavo.instashop.myAccount.adapter.DataItem
import com.dradavo.instashop.myAccount.adapter.MyAccountItemsAdapter
import com.dradavo.instashop.myAccount.data.MyAccountItem
import com.dradavo.instashop.myAccount.viewModel.MyAccountViewModel
import com.dradavo.instashop.personalDetails.view.PersonalDetailsActivity
import com.dradavo.instashop.settings.view.SettingsActivity
import com.dradavo.instashop.splash.view.SplashActivity
import com.dradavo.instashop.tabBar.view.TabBarActivity
import com.dradavo.instashop.widget.TermsOfService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.system.exitProcess

class MyAccountFragment : Fragment() {

    private lateinit var binding: FragmentMyAccountBinding
    private lateinit var viewModel: MyAccountViewModel
    private lateinit var baseApplication: BaseApplication

    /**
     * Both launchers are field initializers, so they are registered before the fragment is
     * created, which registerForActivityResult requires. This launcher is also used for the
     * personal-details and discounts-intro screens, so every return from them ends in
     * onLoginResult.
     */
    private val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onLoginResult)
    private val discountsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onDiscountsResult)

    private fun openDiscounts() {
        val intent = Intent(activity, DiscountsActivity::class.java)
        discountsLauncher.launch(intent)
    }

    private fun openLogin() {
        val intent = Intent(activity, LoginActivity::class.java)
        loginLauncher.launch(intent)
    }

    private fun showLogoutDialog() {
        // The trace starts when the dialog is requested. setCancelable(false) means only the two
        // buttons can close the dialog, and each of them stops the trace with an "eventually"
        // attribute.
        val trace = FirebasePerformance.getInstance().newTrace("logout")
        trace.putAttribute("source", MyAccountFragment::class.java.simpleName)
        trace.start()


        // If the fragment is no longer attached, activity is null and no dialog appears.
        this.activity?.let { act ->
            val builder = AlertDialog.Builder(act, R.style.AlertDialogTheme)
            builder.setTitle(baseApplication.translate("logout_warning_title"))
            builder.setCancelable(false)
            builder.setMessage(baseApplication.translate("logout_warning_text"))

            builder.setPositiveButton(baseApplication.translate("Yes")) { _, _ ->

                trace.putAttribute("eventually", "Yes")
                trace.stop()

                // Clears the whole "MY_GLOBAL_SETTINGS" preferences file. apply() writes the
                // change to disk asynchronously.
                val prefs: SharedPreferences = act.getSharedPreferences("MY_GLOBAL_SETTINGS", Context.MODE_PRIVATE)
                prefs.edit().clear().apply()
                baseApplication.clearUserData(act, false)
                viewModel.postLogout()
                // This scope is not tied to the fragment's lifecycle, so the delayed step runs
                // even after the view is gone. It waits 1500 ms after postLogout before it clears
                // the session and restarts.
                CoroutineScope(Dispatchers.Main).launch {
                    delay(1500)
                    withContext(Dispatchers.Main) {
                        viewModel.clearSession()
                        restartApp()
                    }
                }
            }
            builder.setNegativeButton(baseApplication.translate("No")) { dialog, _ ->

                trace.putAttribute("eventually", "No")
                trace.stop()

                try {
                    dialog.dismiss()
                } catch (e: java.lang.Exception) {
                }
            }

            val alert = builder.create()
            alert.show()
        }
    }

    /**
     * Starts SplashActivity in a new task that clears the top, then exitProcess(0) kills the
     * current process, so no code after this call runs.
     */
    private fun restartApp() {
        val intent = Intent(activity, SplashActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        Timber.tag("system_restart").d("  ======  6 ========== ")
        exitProcess(0)
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        // The adapter takes three callbacks. The first handles row clicks, the second switches
        // between login and logout based on shouldShowLogin, and the third opens TermsOfService.
        binding.recyclerView.adapter = MyAccountItemsAdapter({ item ->

            if (item == MyAccountItem.ITEM_TYPE_PERSONAL_DETAILS) {
                val intent = Intent(activity, PersonalDetailsActivity::class.java)
                // This screen is launched through loginLauncher, so returning from it always
                // reloads the data and refreshes the tabs, whatever the result code.
                loginLauncher.launch(intent)
            }
            if (item == MyAccountItem.ITEM_TYPE_DELIVERY_ADDRESSES) {
                val intent = Intent(activity, DeliveryAddressesActivity::class.java)
                startActivity(intent)
            }
            if (item == MyAccountItem.ITEM_TYPE_PAYMENT_DETAILS) {
                val intent = Intent(activity, PaymentDetailsActivity::class.java)
                startActivity(intent)
            }
            if (item == MyAccountItem.ITEM_TYPE_SETTINGS) {
                val intent = Intent(activity, SettingsActivity::class.java)
                startActivity(intent)
            }

            if (item == MyAccountItem.ITEM_TYPE_AREA51) {
                val intent = Intent(activity, InputServerActivity::class.java)
                startActivity(intent)
            }

            if (item == MyAccountItem.ITEM_TYPE_MY_INSTAPOINTS) {
                // A user who needs no login goes straight to discounts. Otherwise the intro screen
                // opens through loginLauncher, so coming back from it reloads the data.
                if (!baseApplication.shouldShowLogin()) {
                    openDiscounts()
                } else {
                    val intent = Intent(activity, DiscountsIntroActivity::class.java)
                    loginLauncher.launch(intent)
                }
            }

        }, {
            if (baseApplication.shouldShowLogin()) {
                openLogin()
            } else {
                showLogoutDialog()
            }
        }, {
            val intent = Intent(activity, TermsOfService::class.java)
            // Passes the view model's userId under the "loadThisLink" extra key.
            intent.putExtra("loadThisLink", viewModel.userId)
            startActivity(intent)
        })
    }



    /**
     * Only a RESULT_OK return reloads the data and then opens discounts again. Any other result
     * code is ignored.
     */
    private fun onDiscountsResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.loadData()
            (requireActivity() as TabBarActivity).refreshTabs()
            openDiscounts()
        }
    }

    private fun onLoginResult(result: ActivityResult) {
        // The data reloads whatever the result code, including a cancelled screen.
        viewModel.loadData()
        (requireActivity() as TabBarActivity).refreshTabs()
    }

    private fun observeViewModel() {
        // Observing with viewLifecycleOwner removes the observers when the view is destroyed. The
        // handlers ignore null values.
        viewModel.title.observe(viewLifecycleOwner) { updateUserName(it) }
        viewModel.items.observe(viewLifecycleOwner) { updateItems(it) }
    }

    private fun updateUserName(userName: String?) {
        userName?.let {
            binding.header.userNameText.text = it
        }
    }

    private fun updateItems(items: List<DataItem>?) {
        items?.let {
            (binding.recyclerView.adapter as? MyAccountItemsAdapter)?.setItems(it)
        }
    }

    private fun setupHeader() {
        // The header shows an enabled contact button, hides and disables the action button, and
        // removes any drawables around the user name.
        binding.header.contactButton.visibility = View.VISIBLE
        binding.header.actionButton.visibility = View.GONE
        binding.header.actionButton.isEnabled = false
        binding.header.contactButton.isEnabled = true
        binding.header.headerContainer.setBackgroundResource(R.color.darkGreyLight)
        binding.header.userNameText.setCompoundDrawables(null, null, null, null)
        binding.header.contactButton.setOnClickListener { openContact(it) }
    }

    private fun openContact(view: View?) {
        startActivity(Intent(activity, ContactActivity::class.java))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_account, container, false)
        baseApplication = requireContext().applicationContext as BaseApplication
        // The view model is built directly each time the view is created, not through a provider,
        // so it is not kept across configuration changes.
        viewModel = MyAccountViewModel(baseApplication)
        setupHeader()
        observeViewModel()
        setupRecyclerView()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Each resume records a trace and refreshes the view model, so the screen updates after
        // returning from activities started without a launcher.
        baseApplication.recordTrace(MyAccountFragment::class.java.simpleName, activity, null)
        viewModel.refresh()
    }
}
