package com.dradavo.instashop.widget

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.models.kotlin_models.helpers.Location
import com.dradavo.instashop.repositories.GenericRepository
import com.dradavo.instashop.utils.RequestProductOperation

/**
 * Lets the user name products the shop (intent extra "com.dradavo.instashop.clientKey") does not
 * carry. The rows are built by RequestProductOperation; each filled row is sent as one product
 * request for the shop at the selected location.
 */
class RequestProduct : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_request_product)
        val app = application as BaseApplication

        findViewById<TextView>(R.id.titleText)?.text = app.translate("product_request_btnTitle")
        findViewById<View>(R.id.backButton)?.setOnClickListener { onBackPressed() }

        // A new operation resets the shared list; the screen opens with one empty row.
        RequestProductOperation(this)
        RequestProductOperation.bindAddButton(this, findViewById<ImageView>(R.id.request_product_add))
        RequestProductOperation.productCount++
        RequestProductOperation.addProduct("")
        RequestProductOperation.addProductRow(this)

        val sendButton = ActivityCompat.requireViewById<Button>(this, R.id.request_product_send)
        sendButton.text = app.translate("save")
        sendButton.setOnClickListener {
            val products = RequestProductOperation.products.filter { it.isNotBlank() }
            if (products.isEmpty()) {
                return@setOnClickListener
            }
            val client = app.getArgsShop(true, intent.getLongExtra("com.dradavo.instashop.clientKey", -1L))
            val location = app.selectedLocation?.let { Location(it.latitude, it.longitude) }
            val repository = GenericRepository(app)
            for (product in products) {
                repository.saveProductRequest(product.trim(), RequestProduct::class.java.simpleName, client?.objectId ?: "", location) {}
            }
            finish()
        }
    }
}
