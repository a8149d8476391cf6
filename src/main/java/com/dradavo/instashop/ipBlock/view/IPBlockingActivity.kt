/*
 * Shows a blocking screen built from intent extras. onCreate reads the ban flag, title and
 * message, and onResume turns them into an IPBlockingFragment in the section container.
 * onAttachFragment then hands that fragment this activity as its callback. The toolbar it sets
 * hides the back icon, and back presses do nothing, so the screen offers no way back.
 */
package com.dradavo.instashop.ipBlock.view

import com.dradavo.instashop.injection.ActivityComponent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.dradavo.instashop.BackPressHandler
import com.dradavo.instashop.BaseActivity
import com.dradavo.instashop.R
import com.dradavo.instashop.extensions.hide
import com.dradavo.instashop.databinding.ActivitySectionListBinding

class IPBlockingActivity : BaseActivity(), BackPressHandler.CallToClientView {

    private lateinit var binding: ActivitySectionListBinding
    private var banned:Boolean = false
    private var title:String? = null
    private var message: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing "IsBanned" extra counts as false, and a missing title or message stays null
        // and is passed on as null.
        banned = intent.getBooleanExtra("IsBanned", false)
        title = intent.getStringExtra("title")
        message = intent.getStringExtra("message")
        binding = DataBindingUtil.setContentView(this, R.layout.activity_section_list)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so each return to the screen replaces the fragment with a
        // fresh one built from the same extras.
        showFragment()
    }

    override fun onAttachFragment(fragment: Fragment) {
        if (fragment is IPBlockingFragment) fragment.setCallback(this)

    }

    // Back navigation is blocked on this screen
    override fun onBackPressed() {

    }

    override fun setToolbar(title: String, backgroundColor: Int) {
        binding.toolbarLayout.toolbarTitle.text = title
        binding.toolbarLayout.appBarLayout.setBackgroundResource(backgroundColor)
        binding.toolbarLayout.backIcon.hide()
    }

    override fun onToolbarHidden() {

    }

    override fun onToolbarShown() {

    }

    override fun getInjector(): ActivityComponent {
        return BackPressHandler.CallToClientView.create(this)
    }

    private fun showFragment(){
        val fragment = IPBlockingFragment.newInstance(banned, title, message)
        supportFragmentManager.beginTransaction()
                .replace(R.id.sectionLayout, fragment, IPBlockingFragment::class.java.simpleName)
                .commit()

    }

}
