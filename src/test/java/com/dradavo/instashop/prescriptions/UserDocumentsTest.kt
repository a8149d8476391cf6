/*
 * A Robolectric test that reaches the medical documents screen through the account tab's Settings
 * row and picks a gallery photo for the second row. It checks the upload, then the delete, against
 * the shared local backend. DocumentSteps supplies the list, the row taps, the import dialog and
 * the gallery pick. The assertions read the backend's received calls and stored UserDocument
 * objects.
 */
package com.dradavo.instashop.prescriptions

import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.Steps
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.prescriptions.DocumentSteps.rowAt
import com.dradavo.instashop.prescriptions.DocumentSteps.tapRow
import com.dradavo.instashop.prescriptions.view.UserDocumentsActivity
import com.dradavo.instashop.settings.view.SettingsActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Base64

/** The user's medical documents from the account tab's settings: a photo from the library is uploaded and listed, then deleted. */
@RunWith(RobolectricTestRunner::class)
class UserDocumentsTest {

    /**
     * One shared LocalBackend, read for the calls and objects the screens produce.
     */
    private val backend = LocalBackend.shared()

    @Test
    fun aPhotoOfTheIdIsUploadedAndListed() {
        val home = AppStart.home()
        val app = home.application as BaseApplication
        home.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.tab_bar_account
        // Idling the main looper lets the tab switch put the account fragment in the container
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val account = home.supportFragmentManager.findFragmentById(R.id.container)!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        AppStart.waitFor { account.adapter!!.itemCount > 0 }
        account.tapRow("Settings")

        val settings = Steps.next(home, SettingsActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        // The row is matched by the application's translation for the key, so the match follows
        // the app's current texts.
        settings.findViewById<RecyclerView>(R.id.settingsRecyclerView)!!.tapRow(app.getTransForThisKey("account_options_medical_id"))

        val documents = Steps.next(settings, UserDocumentsActivity::class.java)
        // The list holds four rows before any upload, and the photo goes to row 1.
        AppStart.waitFor { DocumentSteps.list(documents).adapter!!.itemCount == 4 }
        // This counts the getUserDocuments calls so far. One more means the list reloaded after
        // the upload.
        val loads = backend.received("getUserDocuments").size
        DocumentSteps.pickPhoto(documents, 1)

        AppStart.waitFor { backend.received("getUserDocuments").size == loads + 1 }
        // The row shows the photo, no longer asking for it.
        val addMore = app.getTransForThisKey("add_more_documents_btnTitle")
        // Row 1 asks for a photo while one of its texts starts with the add-more title. The same
        // check tells the uploaded state from the deleted one.
        fun asksForPhoto() = Steps.texts(DocumentSteps.list(documents).rowAt(1)).any { it.startsWith(addMore) }
        AppStart.waitFor { !asksForPhoto() }
        val stored = backend.objects("UserDocument").values.single()
        assertEquals("id_front", stored["type"].asString)
        // The stored file is the picked photo's bytes in Base64, decoded here and compared byte
        // for byte.
        assertEquals(DocumentSteps.picked.readBytes().toList(), Base64.getDecoder().decode(stored["file"].asString).toList())
        // Settings list the ID documents only, no prescriptions.
        assertEquals(true, backend.received("getUserDocuments").last().body["doNotBringPrescriptions"].asBoolean)

        // The uploaded photo's row: delete.
        DocumentSteps.choose(documents, 1, AlertDialog.BUTTON_NEGATIVE)
        // BUTTON_NEGATIVE is the dialog's delete. Afterwards the row asks for a photo again and no
        // UserDocument remains.
        AppStart.waitFor { asksForPhoto() }
        assertTrue(backend.objects("UserDocument").isEmpty())
    }
}
