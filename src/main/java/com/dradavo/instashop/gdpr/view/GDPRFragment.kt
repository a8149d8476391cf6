package com.dradavo.instashop.gdpr.view

import androidx.fragment.app.Fragment

/**
 * The GDPR consent screen as a fragment; its tag names the consent update in the logs.
 */
class GDPRFragment : Fragment() {
    companion object {
        val TAG: String = GDPRFragment::class.java.simpleName
    }
}
