package com.dradavo.instashop.cart.view

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import com.dradavo.instashop.R

/**
 * Full-screen confirmation after an order step: title and subtitle (and an optional footer) from
 * the intent; OK closes it. Callers show it for a result and go on once it is closed.
 */
class ConfirmationActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirmation)
        val prefix = "com.dradavo.instashop.cart.view.ConfirmationActivity."
        val lines = listOfNotNull(
            intent.getStringExtra(prefix + "messageTitle"),
            intent.getStringExtra(prefix + "messageSubtitle"),
            intent.getStringExtra(prefix + "messageFooter")
        )
        findViewById<TextView>(R.id.message)?.text = lines.joinToString("\n")
        findViewById<TextView>(R.id.ok)?.setOnClickListener { finish() }
    }
}
