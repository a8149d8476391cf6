/*
 * Shows an order's status for a client call, taking the order and client values from the launching
 * intent in onCreate and passing them to an OrderStatusFragment that onResume places in the
 * container. onAttachFragment registers this activity with that fragment as its CallToClientView,
 * and both the toolbar close button and back press end the activity.
 */
package com.dradavo.instashop.orderStatus.view

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.dradavo.instashop.BackPressHandler
import com.dradavo.instashop.BaseActivity
import com.dradavo.instashop.R
import com.dradavo.instashop.injection.ActivityComponent
import com.dradavo.instashop.databinding.CallToClientBinding

class CallToClientActivity : BaseActivity(), BackPressHandler.CallToClientView {

    /**
     * Each of these four is set in onCreate from the intent extra of the same name, or to an empty
     * string when that extra is absent, so they are ready before onResume reads them.
     */
    private lateinit var orderId: String
    private lateinit var clientName: String
    private lateinit var clientPhone: String
    private lateinit var clientId: String

    private lateinit var binding: CallToClientBinding

    override fun setToolbar(title: String, backgroundColor: Int) {
        binding.toolbar.title.text = title
        binding.toolbar.closeButton.setImageResource(R.drawable.x_mark_white)
        binding.toolbar.background.setBackgroundResource(backgroundColor)
        // The close button finishes the whole activity instead of popping the fragment back stack.
        binding.toolbar.closeButton.setOnClickListener {
            finish()
        }
    }

    override fun getComponent(): ActivityComponent {
        return BackPressHandler.CallToClientView.createComponent(this)
    }

    override fun onAttachFragment(fragment: Fragment) {
        when (fragment) {
            is OrderStatusFragment -> {
                fragment.setCallToClientView(this)
            }
        }
    }

    override fun onBackPressed() {
        // Calling finish before the default handling ends the activity rather than only popping
        // the single OrderStatusFragment entry from the back stack.
        finish()
        super.onBackPressed()
    }

    override fun onLoadingStarted() {
    }

    override fun onLoadingFinished() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        orderId = intent.getStringExtra("orderId") ?: ""
        clientName = intent.getStringExtra("clientName") ?: ""
        clientPhone = intent.getStringExtra("clientPhone") ?: ""
        clientId = intent.getStringExtra("clientId") ?: ""
        binding = DataBindingUtil.setContentView(this, R.layout.call_to_client_activity)
    }

    override fun onResume() {
        super.onResume()
        BaseActivity.APP.logScreen("CallToClientActivity", this, null)
        // A count of zero means no fragment has been added yet; after the first transaction the
        // count is 1, so later resumes leave the existing fragment in place.
        if (supportFragmentManager.backStackEntryCount == 0) {
            val fragment = OrderStatusFragment.newInstance(orderId, clientName, clientPhone, clientId)
            supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.fragment_container,
                    fragment,
                    OrderStatusFragment::class.java.simpleName
                )
                .addToBackStack(OrderStatusFragment::class.java.simpleName)
                .commit()
        }
    }
}
