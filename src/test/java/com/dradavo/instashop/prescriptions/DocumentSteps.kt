package com.dradavo.instashop.prescriptions

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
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
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.FragmentUserDocumentsBinding
import com.dradavo.instashop.prescriptions.view.UserDocumentsActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The documents screen's steps: its rows, and a photo picked from the device's gallery for a row. */
object DocumentSteps {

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

    /** The photo the gallery holds (a few JPEG bytes), its provider registered. */
    val picked: File by lazy {
        Robolectric.setupContentProvider(Gallery::class.java, "gallery.test")
        File.createTempFile("id_front", ".jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -32, 1, 2, 3)) }
    }

    fun list(documents: UserDocumentsActivity): RecyclerView = DataBindingUtil.getBinding<FragmentUserDocumentsBinding>(
        documents.supportFragmentManager.findFragmentById(R.id.userDocumentsFragment)!!.requireView())!!.documentsList

    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /** The list scrolled to the row at the position, laid out; the row's view. */
    fun RecyclerView.rowAt(position: Int): View {
        scrollToPosition(position); measure(0, 0); layout(0, 0, 1000, 4000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Taps the row showing the text (its part that takes taps). */
    fun RecyclerView.tapRow(text: String) {
        val row = (0 until adapter!!.itemCount).asSequence().map { rowAt(it) }.first { row -> row.all().any { it is TextView && it.text.toString() == text } }
        row.all().first { it.hasOnClickListeners() }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the row, then the import dialog's button (BUTTON_NEUTRAL: the library, BUTTON_NEGATIVE: delete). */
    fun choose(documents: UserDocumentsActivity, position: Int, button: Int) {
        list(documents).rowAt(position).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** For the row: the library; the user allows the storage access the system asks for (once) and picks the photo. */
    fun pickPhoto(documents: UserDocumentsActivity, position: Int) {
        picked
        choose(documents, position, AlertDialog.BUTTON_NEUTRAL)
        val ask = shadowOf(documents).nextStartedActivityForResult
        val names = ask.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)
        if (names != null) {
            shadowOf(documents.application).grantPermissions(*names)
            documents.onRequestPermissionsResult(ask.requestCode, names, IntArray(names.size) { PackageManager.PERMISSION_GRANTED })
            shadowOf(Looper.getMainLooper()).idle()
        }
        val results = listOfNotNull(ask.takeIf { names == null }) + generateSequence { shadowOf(documents).nextStartedActivityForResult }
        val picker = results.firstOrNull { it.intent.action == Intent.ACTION_PICK } ?: throw AssertionError("started: " + results.map { "${it.intent.action} ${it.intent.component} ${it.intent.extras?.keySet()}" })
        shadowOf(documents).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://gallery.test/images/1")))
    }
}
