/*
 * Shows a single SuperStoreFragment section built from intent extras, under a toolbar titled from
 * the same extras. onCreate adds the fragment only on first creation because the FragmentManager
 * re-adds it on recreation; the toolbar is configured every time. setToolbarTitle lets callers
 * replace the title after setup. Back always goes straight to handleDefaultBack without popping
 * fragments.
 */
package com.dradavo.instashop.superstore.view

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.databinding.DataBindingUtil
import com.dradavo.instashop.BaseActivity2
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.extensions.hide
import com.dradavo.instashop.models.pojo_models.AdditionalContentSection
import com.dradavo.instashop.databinding.ActivitySectionListBinding

class SuperStoreSectionListActivity : BaseActivity2() {
    private lateinit var binding: ActivitySectionListBinding
    private lateinit var baseApplication: BaseApplication

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_section_list)

        baseApplication = application as BaseApplication

        if (savedInstanceState == null) {
            setupFragment()
        }

        setupToolbar()
    }

    override fun onResume() {
        super.onResume()
        baseApplication.trackScreen(this::class.java.simpleName, this, null)
    }

    private fun handleBackClick(view: View) {
        onBackPressed()
    }

    override fun onBackPressed() {

        handleDefaultBack()
    }

    /**
     * Passes the section, its parcelable item list, title, client filters and business type id
     * straight to the fragment; missing extras arrive as null. The fragment is not put on the back
     * stack.
     */
    private fun setupFragment() {
        val section = intent.getParcelableExtra<AdditionalContentSection>("ARG_SECTION")
        val dataList = intent.getParcelableArrayListExtra<Parcelable>("ARG_DATA_LIST")
        val sectionTitle = intent.getStringExtra("ARG_SECTION_TITLE")
        val clientFilters = intent.getStringArrayListExtra("ARG_CLIENT_FILTERS")
        val selectedBusinessTypeID = intent.getStringExtra("selected_business_type_id")

        val fragment = SuperStoreFragment.newInstance(section, dataList, sectionTitle, clientFilters, selectedBusinessTypeID)

        supportFragmentManager
                .beginTransaction()
                .add(R.id.sectionLayout, fragment)
                .commit()
    }

    fun setToolbarTitle(title: String) {
        binding.toolbarLayout.toolbarTitle.text = title
    }

    fun setupToolbar() {
        val section = intent.getParcelableExtra<AdditionalContentSection>("ARG_SECTION")
        val sectionTitle = intent.getStringExtra("ARG_SECTION_TITLE")

        // If both extras are present, ARG_SECTION_TITLE wins because it is applied second. If
        // neither is present, the layout's title is left unchanged.
        if (section != null) {
            binding.toolbarLayout.toolbarTitle.text = baseApplication.getLocalizedString(section.localizedTitleKey)
        }

        if (sectionTitle != null) {
            binding.toolbarLayout.toolbarTitle.text = baseApplication.getLocalizedString(sectionTitle)
        }

        // Always hidden here; this activity sets no click handler for the button.
        binding.toolbarLayout.rightActionButton.hide()

        binding.toolbarLayout.appBarLayout.setBackgroundResource(R.color.action_bar_background)
        binding.toolbarLayout.backIcon.setOnClickListener { handleBackClick(it) }
    }

    companion object
}
