/*
 * Hosts one of two lead generation form fragments, chosen by the "fragmentScreen" extra, under a
 * toolbar whose close icon calls closeActivity. When a result arrives with request code 22 and
 * RESULT_OK, the activity opens LeadGenerationForm2Activity and then calls closeActivity.
 */
package com.dradavo.instashop.leadGeneration.view

import com.dradavo.instashop.injection.ActivityComponent
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.dradavo.instashop.BackPressHandler
import com.dradavo.instashop.BaseActivity
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.leadGeneration.LeadGenerationForm2Activity
import com.dradavo.instashop.databinding.ActivitySectionListBinding

class LeadGenerationFormsActivity : BaseActivity(), BackPressHandler.CallToClientView {


    private lateinit var binding: ActivitySectionListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = intent.extras
        val fragmentScreen = bundle?.getString("fragmentScreen")
        binding = DataBindingUtil.setContentView(this, R.layout.activity_section_list)
        // This runs on every creation without checking savedInstanceState, so a fragment restored
        // after recreation is replaced by a new one.
        showScreen(fragmentScreen)
    }

    override fun onResume() {
        super.onResume()
        val baseApplication = application as BaseApplication
        baseApplication.trackScreen("LeadGenerationFormsActivity", this, null)

    }

    /**
     * Only fragments implementing BackPressHandler receive this activity as their callback; any
     * other fragment attaches without one.
     */
    override fun onAttachFragment(fragment: Fragment) {
        if (fragment is BackPressHandler) fragment.setCallback(this)
    }

    /**
     * Only the exact string "Form1" selects LeadGenerationFragment; any other value, or a missing
     * extra that arrives as null, selects LeadGenerationFormFragment.
     */
    private fun showScreen(fragmentScreen: String?) {
        if (fragmentScreen == "Form1") {
            showFormFragment()
        } else showOtherFragment()
    }

    private fun showFormFragment() {
        val fragment = LeadGenerationFragment.newInstance()
        supportFragmentManager.beginTransaction()
                .replace(R.id.sectionLayout, fragment, LeadGenerationFragment::class.java.simpleName)
                .commit()

    }

    override fun setToolbar(title: String, backgroundColor: Int) {
        binding.toolbarLayout.toolbarTitle.text = title
        // Unlike the back arrow in B2bFormsActivity, this icon is a close icon, and it is wired to
        // closeActivity rather than to onBackPressed.
        binding.toolbarLayout.backIcon.setImageResource(R.drawable.ic_close)
        binding.toolbarLayout.appBarLayout.setBackgroundResource(backgroundColor)
        binding.toolbarLayout.backIcon.setOnClickListener { closeActivity() }
    }

    override fun onToolbarHidden() {
        /* no-op*/
    }

    override fun onToolbarShown() {
        /* no-op*/
    }

    override fun getInjector(): ActivityComponent {
        return BackPressHandler.CallToClientView.create(this)
    }

    fun showOtherFragment(){
        supportFragmentManager.beginTransaction()
                .replace(R.id.sectionLayout, LeadGenerationFormFragment.newInstance(), LeadGenerationFormFragment::class.java.simpleName)
                .commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code, or a result other than RESULT_OK, skips this branch and is only
        // passed on to the superclass.
        if (requestCode == 22 && resultCode == Activity.RESULT_OK){
            startActivity(Intent(this, LeadGenerationForm2Activity::class.java))
            closeActivity()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object
}
