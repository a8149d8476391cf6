/*
 * Shows a location tutorial fragment for a tutorial ID carried in the launching intent.
 * createIntent writes the ID, and showTutorialFragment reads it back under the same extra key.
 */
package com.dradavo.instashop.locationTutorial

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dradavo.instashop.R

class LocationTutorialActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        showTutorialFragment()
    }

    private fun showTutorialFragment(){
        // This key must match the one written in createIntent. A null ID, or an intent without the
        // extra, gives the fragment null.
        val tutorialID = intent?.getStringExtra("LocationTutorialActivity.tutorialID")
        val fragment = LocationTutorialFragment.newInstance(tutorialID)
        supportFragmentManager.beginTransaction()
                .replace(R.id.root_view,fragment, LocationTutorialFragment::class.java.simpleName)
                .commit()
    }
    companion object {
        fun createIntent(context: Context, tutorialID: String?): Intent{
                    val intent = Intent(context, LocationTutorialActivity::class.java)
            intent.putExtra("LocationTutorialActivity.tutorialID", tutorialID)
            return intent
        }
    }
}
