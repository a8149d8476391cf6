/*
 * Gives the test a contacts provider with one name, one phone number and no emails. It is
 * registered under the contacts authority before the app starts. The test goes from discounts to
 * the more-info intro and then the contacts list, which must show one row. The row's pick mark
 * follows picking, clearing and picking again, and clearing writes no Invitation. Sending must
 * start the confirmation screen and leave one Invitation from the first run's phone to the
 * contact's name and number.
 */
package com.dradavo.instashop.account

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import android.widget.ListView
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.R
import com.dradavo.instashop.Steps
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.instapoints.ConfirmationDialogActivity
import com.dradavo.instashop.instapoints.ContactsListActivity
import com.dradavo.instashop.instapoints.InstapointsActivity
import com.dradavo.instashop.instapoints.view.DiscountsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The device's contacts (input of the test): one friend with a phone number and no email. */
class DeviceContacts : ContentProvider() {
    override fun onCreate() = true
    /**
     * Answers by URI alone, ignoring projection, selection and order. The contacts URI gives one
     * row with id 7. The phone URI gives one number for any contact. Any other URI, emails
     * included, gives an empty cursor with only the email data column.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor = when (uri) {
        ContactsContract.Contacts.CONTENT_URI -> MatrixCursor(arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME)).apply { addRow(arrayOf<Any>("7", "Nikos Papas")) }
        ContactsContract.CommonDataKinds.Phone.CONTENT_URI -> MatrixCursor(arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER)).apply { addRow(arrayOf<Any>("6977 000 000")) }
        else -> MatrixCursor(arrayOf(ContactsContract.CommonDataKinds.Email.DATA))
    }
    /**
     * Type lookups and writes return null or 0: the provider holds nothing to change.
     */
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

/** Inviting friends from the discounts: the device's contacts listed, one picked and invited from the user's phone. */
@RunWith(RobolectricTestRunner::class)
class InviteFriendsTest {

    @Test
    fun invitesAPickedContact() {
        // Registered before the home starts, so contacts queries made afterwards resolve to this
        // provider.
        Robolectric.setupContentProvider(DeviceContacts::class.java, ContactsContract.AUTHORITY)
        val home = AppStart.home()
        // Granted before the discounts and contacts screens open.
        shadowOf(AccountPath.app).grantPermissions(android.Manifest.permission.READ_CONTACTS)
        AccountPath.tap(AccountPath.accountTab(home), "Discounts")
        val discounts = Steps.next(home, DiscountsActivity::class.java)
        // The button is found by the app's translation of the key, so it matches whatever language
        // the app shows.
        Steps.tap(discounts.window.decorView, AccountPath.app.translate("more_info_btnTitle"))
        val intro = Steps.next(discounts, InstapointsActivity::class.java)
        // The intro reads the device's contacts while the user reads it.
        AppStart.waitFor { AccountPath.app.cartItemsList?.isNotEmpty() == true }
        intro.findViewById<View>(R.id.next_btn)!!.performClick()

        val contacts = Steps.next(intro, ContactsListActivity::class.java)
        val list = contacts.findViewById<ListView>(R.id.contacts_list)!!
        // One adapter item for the provider's single contact.
        AppStart.waitFor { list.adapter?.count == 1 }
        // Laid out so the list builds its child rows; before that, getChildAt(0) has nothing to
        // return.
        Steps.layOut(list)
        list.performItemClick(list.getChildAt(0), 0, 0)
        Steps.layOut(list)
        // The picked contact's row shows its mark.
        assertTrue(list.getChildAt(0).findViewById<View>(R.id.cont_favorite)!!.run { isShown && width > 0 })
        // Clearing the selection takes the mark away and invites no one; the contact is then picked again.
        contacts.findViewById<View>(R.id.clear_selection_view)!!.performClick()
        // Idles so the clearing reaches the list before it is laid out again.
        Steps.idle()
        Steps.layOut(list)
        assertFalse(list.getChildAt(0).findViewById<View>(R.id.cont_favorite)!!.isShown)
        assertTrue(LocalBackend.shared().objects("Invitation").isEmpty())
        // Picked again so that send has a selection to invite.
        list.performItemClick(list.getChildAt(0), 0, 0)
        Steps.layOut(list)
        assertTrue(list.getChildAt(0).findViewById<View>(R.id.cont_favorite)!!.isShown)
        contacts.findViewById<View>(R.id.send_btn)!!.performClick()

        Steps.next(contacts, ConfirmationDialogActivity::class.java)
        val invitation = LocalBackend.shared().objects("Invitation").values.single()
        // The sender is the phone number that the first run's address form took.
        assertEquals("6900000001", invitation["from"].asString)
        assertEquals("Nikos Papas", invitation["to"].asJsonObject["name"].asString)
        assertEquals("6977 000 000", invitation["to"].asJsonObject["phones"].asJsonArray[0].asString)
    }
}
