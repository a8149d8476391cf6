/*
 * Hosts a two-step lead form flow: a banner fragment first, then a step form pushed on top of it.
 * onCreate adds the banner once and titles the toolbar from a translated intent extra. The public
 * showStepForm replaces the banner and records the change on the back stack. Back presses, from
 * the system or the toolbar icon, hide the keyboard and pop that stack, and the activity finishes
 * once the stack is empty.
 */
package com.dradavo.instashop.leadGeneration.b2b.view

import com.dradavo.instashop.injection.ActivityComponent
import com.dradavo.instashop.leadGeneration.b2b.view.B2bFormStepFragment
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.dradavo.instashop.BackPressHandler
import com.dradavo.instashop.BaseActivity
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.extensions.hideKeyboard
import com.dradavo.instashop.databinding.ActivitySectionListBinding

class B2bFormsActivity : BaseActivity(), BackPressHandler.CallToClientView {
    private lateinit var binding: ActivitySectionListBinding
    private lateinit var baseApplication: BaseApplication



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_section_list)
        baseApplication = application as BaseApplication
        // After recreation the fragment manager restores the banner itself, so adding it again
        // here would stack a second copy over it.
        if (savedInstanceState == null) showBannerFragment()
        // The title extra may be missing, in which case the translation lookup receives null.
        val toolbarText = baseApplication.getTransForThisKey(intent?.getStringExtra("com.dradavo.instashop.banner.title"))
        setToolbar(toolbarText, R.color.toolbar_b2b_forms)

       
    }

    override fun onAttachFragment(fragment: Fragment) {
        if (fragment is BackPressHandler) fragment.setCallback(this)
    }

    override fun onBackPressed() {
        hideKeyboard()
        val count = supportFragmentManager.backStackEntryCount
        // For example, with the step form shown the count is 1, so back pops to the banner; on the
        // banner it is 0, so the activity finishes.
        if (count > 0) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }

    }

    override fun onResume() {
        super.onResume()
        baseApplication.trackScreen(B2bFormsActivity::class.java.simpleName, this, null)
    }

    override fun setToolbar(title: String, backgroundColor: Int) {
        binding.toolbarLayout.toolbarTitle.text = title
        binding.toolbarLayout.backIcon.setImageResource(R.drawable.ic_back_arrow_primary)
        binding.toolbarLayout.appBarLayout.setBackgroundResource(backgroundColor)
        binding.toolbarLayout.backIcon.setOnClickListener { onBackPressed() }
    }

    override fun onToolbarHidden() {

    }

    override fun onToolbarShown() {

    }

    override fun getInjector(): ActivityComponent {
        return BackPressHandler.CallToClientView.create(this)
    }

    fun showBannerFragment(){
        val fragment = B2bFormFragment.newInstance(intent?.getStringExtra("com.dradavo.instashop.banner.imageUrl"))
        supportFragmentManager.beginTransaction().add(R.id.sectionLayout, fragment).commit()
    }

    fun showStepForm(){
        val fragment = B2bFormStepFragment()
        // The transaction is added to the back stack so onBackPressed can return to the banner;
        // the four animations cover enter, exit, pop enter and pop exit.
        supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.from_right_fast, R.anim.to_right_fast, R.anim.from_left_fast, R.anim.to_left_fast)
                .replace(R.id.sectionLayout, fragment, B2bFormStepFragment::class.java.simpleName)
                .addToBackStack(B2bFormStepFragment::class.java.simpleName)
                .commit()
    }

    companion object
}
