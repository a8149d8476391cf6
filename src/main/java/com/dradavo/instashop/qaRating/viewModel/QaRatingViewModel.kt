/*
 * Holds the labels and state a QA rating screen binds to, and reports the user's choice through a
 * ViewStatus listener. loadTranslations must run before the three labels are read, since they
 * start empty. cancel reports false; close finishes the activity first and then reports true.
 */
package com.dradavo.instashop.qaRating.viewModel

import androidx.databinding.BaseObservable
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.qaRating.view.QaRatingActivity

class QaRatingViewModel(private val activity: QaRatingActivity) : BaseObservable() {
    
    /**
     * Set by the screen; while it is null, cancel and close report nothing.
     */
    var viewStatus: ViewStatus? = null
    
    private val app: BaseApplication = activity.application as BaseApplication
    
    var cancelText: String = ""
    var submitButtonTitle: String = ""
    var commentsBoxTitle: String = ""
    // Values assigned here are discarded
    var hint: String
        get() = ""
        set(value) {
        }
    var comment: String = ""
    @get:JvmName("isEnabled")
    var enabled: Boolean = false
    var reason: String = ""
        
    interface ViewStatus {
        fun onResult(success: Boolean)
    }
    
    fun loadTranslations() {
        cancelText = app.getTransForThisKey("cancel")
        submitButtonTitle = app.getTransForThisKey("QA_rating_submit_btnTitle")
        commentsBoxTitle = app.getTransForThisKey("QA_rating_commentsBox_title")
    }
    
    fun cancel() {
        viewStatus?.onResult(false)
    }
    
    fun close() {
        activity.finish()
        viewStatus?.onResult(true)
    }
}
