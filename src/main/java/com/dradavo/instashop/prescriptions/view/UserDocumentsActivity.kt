/*
 * Builds the documents screen. It sets the translated toolbar title and creates
 * UserDocumentsFragment from the intent's client key and flags. It registers itself as the
 * fragment's ParentCallbacks, so the fragment can reach the permission delegate and show messages.
 * Back presses, from the toolbar button or the system, go through the fragment's canProceed.
 */
package com.dradavo.instashop.prescriptions.view

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.ActivityUserDocumentsBinding
import com.dradavo.instashop.delegates.permissions.PermissionDelegate

/**
 * Hosts UserDocumentsFragment for the client in "com.dradavo.instashop.clientKey"; opened from the
 * cart, the checkout, the search and (with "isFromSettings") the settings. Leaving goes through
 * the fragment's canProceed, which may ask about missing documents first.
 */
class UserDocumentsActivity : AppCompatActivity(), UserDocumentsFragment.ParentCallbacks {

    private lateinit var binding: ActivityUserDocumentsBinding
    /**
     * Created together with the activity; it receives every permission result forwarded below.
     */
    private val permissionDelegate = PermissionDelegate(this)
    private var fragment: UserDocumentsFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_documents)
        binding.toolbarBasicBinding.titleText.text = (applicationContext as BaseApplication).translate("medical_info_title")
        binding.toolbarBasicBinding.backButton.setOnClickListener { onBackPressed() }
        // A missing client key arrives as -1, which the view model treats as no client, because it
        // only looks up keys of 0 and above.
        fragment = UserDocumentsFragment.newInstance(
            intent.getLongExtra("com.dradavo.instashop.clientKey", -1),
            intent.getBooleanExtra("com.dradavo.instashop.isFromSettings", false),
            intent.getBooleanExtra("com.dradavo.instashop.createPrescriptionProduct", false)
        ).also {
            it.setParentCallbacks(this)
            supportFragmentManager.beginTransaction().replace(R.id.userDocumentsFragment, it).commit()
        }
    }

    override fun onBackPressed() {
        // The activity leaves only when canProceed does not return false. With no fragment,
        // fragment?.canProceed() is null, which is not false, so back still works.
        if (fragment?.canProceed() != false) super.onBackPressed()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Super runs first, then the delegate gets the same request code, permissions and results.
        permissionDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun getPermissionDelegate(): PermissionDelegate = permissionDelegate

    override fun showMessage(txt: String, color: Int) {
        Toast.makeText(this, txt, Toast.LENGTH_SHORT).show()
    }
}
