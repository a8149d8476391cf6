package com.dradavo.instashop.widget

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.models.kotlin_models.helpers.Location
import com.dradavo.instashop.repositories.GenericRepository
import com.dradavo.instashop.utils.RequestProductOperation

/**
 * Lets the user name products the shop of the "com.dradavo.instashop.clientKey" extra does not
 * have; every non-empty name is sent as one product request.
 */
class RequestProduct : AppCompatActivity() {

    private lateinit var baseApplication: BaseApplication

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_request_product)
        baseApplication = application as BaseApplication
        // A new operation resets the names and the row count of the previous screen.
        RequestProductOperation(this)

        requireViewById<TextView>(R.id.request_product_title).text = baseApplication.translate("product_request_btnTitle")
        val addButton = requireViewById<ImageView>(R.id.request_product_add)
        RequestProductOperation.bindAddButton(this, addButton)
        // The screen opens with one empty row.
        addButton.performClick()

        val sendButton = requireViewById<TextView>(R.id.request_product_send)
        sendButton.text = baseApplication.translate("Send")
        sendButton.setOnClickListener { sendRequests() }
    }

    private fun sendRequests() {
        val clientId = baseApplication.getArgsShop(true, intent.getLongExtra("com.dradavo.instashop.clientKey", -1L)).objectId
        val location = baseApplication.selectedLocation?.let { Location(it.latitude, it.longitude) }
        val names = RequestProductOperation.products.filter { it.isNotBlank() }
        // Nothing is sent and the screen stays open while every row is empty.
        if (names.isEmpty()) return
        val repository = GenericRepository(baseApplication)
        for (name in names) {
            repository.saveProductRequest(name, "RequestProduct", clientId, location) {}
        }
        finish()
    }
}
