/*
 * Shows a preview of an image attachment whose URI string arrives in the launching intent under
 * ARG_ATTACHMENT_URI. onCreate binds the layout, wires the header's close button to the back path
 * and then shows the image, while onResume logs the screen view and registers the activity with
 * the application.
 */
package com.dradavo.instashop.contact.view

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.dradavo.instashop.BaseActivity3
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.utils.Analytics
import com.dradavo.instashop.databinding.ActivityImagePreviewBinding

class ImagePreviewActivity: BaseActivity3() {

    private lateinit var binding: ActivityImagePreviewBinding
    private lateinit var baseApplication: BaseApplication

    private fun onBackClicked(view: View){
        onBackPressed()

    }

    fun setupViews(){
        // color resource
        binding.header.backButton.setBackgroundResource(R.color.preview_back_background)
        binding.header.closeButton.setImageResource(R.drawable.ic_product_back_button)
        binding.header.closeButton.setOnClickListener { onBackClicked(it) }
    }

    /**
     * Finishes and plays the slide-down exit animation; the close button routes here too, so both
     * ways out animate the same.
     */
    override fun onBackPressed() {
        finish()
        overridePendingTransition(R.anim.stay_still, R.anim.slide_down);
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast expects the application class to be BaseApplication, and onResume relies on
        // this field being set here.
        baseApplication = applicationContext as BaseApplication
        binding = DataBindingUtil.setContentView(this, R.layout.activity_image_preview)
        setupViews()
        val uriString = intent.getStringExtra("ARG_ATTACHMENT_URI")
        // Without the extra the preview stays empty instead of failing.
        if (uriString != null) {
            val uri = Uri.parse(uriString)
            binding.previewImage.setImageURI(uri)
        }
    }
    override fun onResume() {
        super.onResume()
        Analytics.logScreenView(baseApplication, "upload_image_preview")
        baseApplication.updateCurrentActivity(javaClass.simpleName, this, null)
    }


    companion object
}
