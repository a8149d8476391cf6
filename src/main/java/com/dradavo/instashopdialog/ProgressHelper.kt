package com.dradavo.instashopdialog

import android.content.Context
import androidx.core.content.ContextCompat
import com.pnikosis.materialishprogress.ProgressWheel

/**
 * Keeps the bar colour of the dialog's progress wheel; a colour set before the wheel exists is
 * applied once the wheel is attached.
 */
class ProgressHelper(context: Context) {
    private var progressWheel: ProgressWheel? = null

    var barColor: Int = ContextCompat.getColor(context, R.color.red_primary)
        set(value) {
            field = value
            progressWheel?.barColor = value
        }

    fun setProgressWheel(progressWheel: ProgressWheel?) {
        this.progressWheel = progressWheel
        progressWheel?.barColor = barColor
    }
}
