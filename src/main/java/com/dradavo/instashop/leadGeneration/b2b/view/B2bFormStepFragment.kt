package com.dradavo.instashop.leadGeneration.b2b.view

import com.dradavo.instashop.leadGeneration.view.LeadGenerationFormFragment

/**
 * The B2B banner's form: the lead-generation form, shown over the banner; back returns to the
 * banner.
 */
class B2bFormStepFragment : LeadGenerationFormFragment() {

    override fun handleBackPress() {
        parentFragmentManager.popBackStack()
    }
}
