/*
 * Fragment base that adds a menu with a cart action view and a search action, and routes the
 * results of the screens it starts by request code. Subclasses supply the menu resource and an
 * optional client key passed to each started screen. Result handling reads and resets flags on the
 * application from BaseFragmentV2.getApp.
 */
package com.dradavo.instashop.repositories

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.view.MenuItemCompat
import com.dradavo.instashop.R
import com.dradavo.instashop.cart.event.ModifyCartEvent
import com.dradavo.instashop.cart.view.CartActivity
import com.dradavo.instashop.prescriptions.view.UserDocumentsActivity
import com.dradavo.instashop.products.ui.ProductSearchActivityV2
import com.dradavo.instashop.widget.CartActionBarItem

abstract class BaseSearchFragmentV2 : BaseBusFragmentV2() {

    private var cartItem: CartActionBarItem? = null

    private var menu: Menu? = null

    /**
     * If this menu lacks action_cart, the cast below fails inside its try and cartItem stays null.
     */
    protected abstract fun getMenuResId(): Int

    /**
     * Sent as the clientKey extra when a subclass does not override it.
     */
    open fun getClientKey(): Long = -1L

    private fun finishActivity(fragment: BaseSearchFragmentV2, v: View) {
        fragment.activity?.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, the menu callbacks below are never called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Each step has its own try, so a failure in one still lets the later steps run; menu is
        // kept only if inflation succeeds.
        try {
            inflater.inflate(getMenuResId(), menu)
            this.menu = menu
        } catch (ignore: Exception) {

        }

        try {
            cartItem = MenuItemCompat.getActionView(menu.findItem(R.id.action_cart)) as CartActionBarItem
            cartItem!!.setOnClickListener { finishActivity(this, it) }

        } catch (ignore: Exception) {

        }
        try {
            super.onCreateOptionsMenu(menu, inflater)
        } catch (ignore: Exception) {

        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_search -> {
                val intent = Intent(activity, ProductSearchActivityV2::class.java)
                val extras = Bundle()
                extras.putBoolean("com.dradavo.instashop.argsfromSearch", true)
                extras.putLong("com.dradavo.instashop.clientKey", getClientKey())
                intent.putExtras(extras)
                startActivityForResult(intent, 11)
                true
            }
            // Consumed here so it does not reach super.
            R.id.action_search_handled -> {
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Returned from the cart screen
            10 -> if (resultCode == Activity.RESULT_OK) {
                // Each check compares with true, so a null app counts as false. Example: not
                // editing, no substitutes, card valid clears the session flag; minimum-delivery
                // and cash are reset in every OK case.
                if ((BaseFragmentV2.getApp()?.editingScheduledOrder == true || BaseFragmentV2.getApp()?.getSubstitutesFlag() == true)
                        && BaseFragmentV2.getApp()?.isMinimumOrderMet() == true) {
                    BaseFragmentV2.getApp()?.setMinimumOrderMet(false)
                } else if (BaseFragmentV2.getApp()?.getCardValid() == true) {
                    BaseFragmentV2.getApp()?.setSessionFlag(false)
                }
                BaseFragmentV2.getApp()?.setMinimumDeliveryMet(false)
                BaseFragmentV2.getApp()?.setCashEnabled(false)
            } else if (resultCode == Activity.RESULT_CANCELED) {
                if (BaseFragmentV2.getApp()?.isMinimumOrderMet() == true) {
                    BaseFragmentV2.getApp()?.setMinimumOrderMet(false)
                    BaseFragmentV2.getApp()?.setCashEnabled(false)
                }
            }
            // Returned from product search: empty the cart and close
            11 -> if (resultCode == Activity.RESULT_OK) {
                // The app being null skips the whole call.
                BaseFragmentV2.getApp()?.addToCart(null, ModifyCartEvent.Action.REMOVE_ALL, null,
                        false, BaseFragmentV2.getApp()?.getClientCart(true, getClientKey()), false)
                val returnIntent = Intent()
                activity?.setResult(Activity.RESULT_OK, returnIntent)
                activity?.finish()
            }
            // Returned from user documents: open the cart
            101 -> if (resultCode == Activity.RESULT_OK) {
                val intent = Intent(activity, CartActivity::class.java)
                intent.putExtra("com.dradavo.instashop.clientKey", getClientKey())
                // Started with this fragment, so the code 10 result returns to this method.
                activity?.startActivityFromFragment(this, intent, 10)
            }
            // This forms a chain: an OK result here opens user documents, whose OK result under
            // 101 opens the cart under 10.
            102 -> if (resultCode == Activity.RESULT_OK) {
                val intent = Intent(activity, UserDocumentsActivity::class.java)
                intent.putExtra("com.dradavo.instashop.createPrescriptionProduct", true)
                intent.putExtra("com.dradavo.instashop.clientKey", getClientKey())
                startActivityForResult(intent, 101)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
