package com.dradavo.instashop.multiSearch.view

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.dradavo.instashop.BaseActivity2
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.databinding.ActivitySectionListBinding

/**
 * Opened from a shop found by a search across shops: shows that shop's products for the query,
 * which the caller stored as the city name.
 */
class MultiSearchActivity : BaseActivity2() {
    private lateinit var binding: ActivitySectionListBinding
    private lateinit var baseApplication: BaseApplication

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_section_list)
        baseApplication = application as BaseApplication

        binding.toolbarLayout.toolbarTitle.text = baseApplication.getCityName()
        binding.toolbarLayout.backIcon.setOnClickListener { onBackPressed() }

        if (savedInstanceState == null) {
            val fragment = MultiSearchFragment.newInstance(
                intent.getLongExtra("com.dradavo.instashop.clientKey", -1),
                baseApplication.getCityName()
            )
            supportFragmentManager.beginTransaction().add(R.id.sectionLayout, fragment).commit()
        }
    }
}
