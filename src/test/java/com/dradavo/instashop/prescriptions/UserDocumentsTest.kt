package com.dradavo.instashop.prescriptions

import com.dradavo.instashop.Steps
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.AppStart
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.backend.LocalBackend
import com.dradavo.instashop.databinding.FragmentUserDocumentsBinding
import com.dradavo.instashop.prescriptions.view.UserDocumentsActivity
import com.dradavo.instashop.settings.view.SettingsActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.Base64

/** The user's medical documents from the account tab's settings: a photo from the library is uploaded and listed. */
@RunWith(RobolectricTestRunner::class)
class UserDocumentsTest {

    private val backend = LocalBackend.shared()

    /** The gallery app the picker returns from: it answers a picked image's file path as MediaStore does. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.MediaColumns.DATA)).apply { addRow(arrayOf(picked.path)) }
        override fun getType(uri: Uri) = "image/jpeg"
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    companion object { lateinit var picked: File }

    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /** The list scrolled to the row at the position, laid out; the row's view. */
    private fun RecyclerView.rowAt(position: Int): View {
        scrollToPosition(position); measure(0, 0); layout(0, 0, 1000, 4000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Taps the row showing the text (its part that takes taps). */
    private fun RecyclerView.tapRow(text: String) {
        val row = (0 until adapter!!.itemCount).asSequence().map { rowAt(it) }.first { row -> row.all().any { it is TextView && it.text.toString() == text } }
        row.all().first { it.hasOnClickListeners() }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aPhotoOfTheIdIsUploadedAndListed() {
        picked = File.createTempFile("id_front", ".jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -32, 1, 2, 3)) }
        Robolectric.setupContentProvider(Gallery::class.java, "gallery.test")
        val home = AppStart.home()
        val app = home.application as BaseApplication
        home.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.tab_bar_account
        shadowOf(Looper.getMainLooper()).idle()
        val account = home.supportFragmentManager.findFragmentById(R.id.container)!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        AppStart.waitFor { account.adapter!!.itemCount > 0 }
        account.tapRow("Settings")

        val settings = Steps.next(home, SettingsActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        settings.findViewById<RecyclerView>(R.id.settingsRecyclerView)!!.tapRow(app.getTransForThisKey("account_options_medical_id"))

        val documents = Steps.next(settings, UserDocumentsActivity::class.java)
        val list = DataBindingUtil.getBinding<FragmentUserDocumentsBinding>(
            documents.supportFragmentManager.findFragmentById(R.id.userDocumentsFragment)!!.requireView())!!.documentsList
        AppStart.waitFor { list.adapter!!.itemCount == 4 }
        val loads = backend.received("getUserDocuments").size
        list.rowAt(1).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The user allows the storage access the system asks for.
        val ask = shadowOf(documents).nextStartedActivityForResult
        val names = ask.intent.getStringArrayExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        shadowOf(app).grantPermissions(*names)
        documents.onRequestPermissionsResult(ask.requestCode, names, IntArray(names.size) { android.content.pm.PackageManager.PERMISSION_GRANTED })
        shadowOf(Looper.getMainLooper()).idle()
        val results = generateSequence { shadowOf(documents).nextStartedActivityForResult }.toList()
        val picker = results.firstOrNull { it.intent.action == Intent.ACTION_PICK } ?: throw AssertionError("started: " + results.map { "${it.intent.action} ${it.intent.component} ${it.intent.extras?.keySet()}" })
        shadowOf(documents).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://gallery.test/images/1")))

        AppStart.waitFor { backend.received("getUserDocuments").size == loads + 1 }
        val stored = backend.objects("UserDocument").values.single()
        assertEquals("id_front", stored["type"].asString)
        assertEquals(picked.readBytes().toList(), Base64.getDecoder().decode(stored["file"].asString).toList())
        assertEquals(false, backend.received("getUserDocuments").last().body["doNotBringPrescriptions"].asBoolean)
    }
}
