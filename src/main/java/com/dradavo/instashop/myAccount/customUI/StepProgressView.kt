/*
 * An empty LinearLayout that implements the indicator's draw callback as a no-op.
 */
package com.dradavo.instashop.myAccount.customUI

import android.widget.LinearLayout

class StepProgressView protected constructor() : LinearLayout(null), StepsViewIndicator.OnDrawListener {
    override fun onStepDraw() {
    }
}
