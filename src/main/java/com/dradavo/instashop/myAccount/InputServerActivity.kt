package com.dradavo.instashop.myAccount

import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.dradavo.instashop.R
import com.dradavo.instashop.utils.NativeLibrary

/**
 * Admin ("Area51") screen: edits the server URL the Retrofit clients read from MY_SERVER_SETTINGS.
 * The clients are built once per process, so a new URL applies from the next start.
 */
class InputServerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_input_server)
        val settings = getSharedPreferences("MY_SERVER_SETTINGS", Context.MODE_PRIVATE)
        val input = requireViewById<EditText>(R.id.serverUrlInput)
        input.setText(settings.getString("serverUrl", NativeLibrary.defaultServerUrl))
        requireViewById<Button>(R.id.saveServerButton).setOnClickListener {
            // A blank entry is stored as null, which removes the key, so the default server stays in force.
            settings.edit().putString("serverUrl", input.text.toString().trim().ifEmpty { null }).apply()
            Toast.makeText(this, "Server saved; restart the app to use it", Toast.LENGTH_LONG).show()
            finish()
        }
    }
}
