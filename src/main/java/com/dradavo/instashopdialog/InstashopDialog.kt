/*
 * Shows an alert dialog in one of six kinds (normal, error, success, warning, custom image,
 * progress), with animated entry and exit. Builder-style setters save text and settings in fields
 * and update views only once they exist, so they can be called before or after show. onCreate
 * inflates the binding, wires both buttons, then replays the saved values through the same setters
 * and applies the alert kind. onStart resets visibility and alpha, then plays the entry
 * animations. cancel and dismissWithAnimation start exit animations, and the real close runs after
 * the modal-out animation ends, with mCloseFromCancel choosing between cancel and dismiss.
 */
package com.dradavo.instashopdialog

import android.app.Dialog
import android.content.Context
import android.graphics.Outline
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.Transformation
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.dradavo.instashopdialog.databinding.AlertDialogBinding

/**
 * The dialog is its own click handler for the confirm and cancel buttons, and routes them by view
 * id in onClick.
 */
@Suppress("unused")
class InstashopDialog(
    context: Context,
    alertType: Int = NORMAL_TYPE
) :
    Dialog(context, R.style.alert_dialog),
    View.OnClickListener {
    /**
     * Holds one of the companion constants and is written only through changeAlertType. A value
     * outside those constants matches no branch, so no type frame is shown.
     */
    var alerType: Int = alertType
        private set
    /**
     * Fades the whole window's alpha instead of a view's alpha. It is started from
     * dismissWithAnimation alongside mModalOutAnim.
     */
    private val mOverlayOutAnim: Animation
    private val mErrorInAnim: Animation?
    private val mErrorXInAnim: AnimationSet
    private val mSuccessBowAnim: Animation?
    private val mSuccessLayoutAnimSet: AnimationSet
    /**
     * Played on the content view in every onStart, so each show animates in again.
     */
    private val mModalInAnim: AnimationSet
    /**
     * Its end listener performs the real close, so a dismiss that skips this animation also skips
     * that listener.
     */
    private val mModalOutAnim: AnimationSet
    /**
     * The window's content frame, set in onCreate. It stays null before that, which makes
     * changeAlertType store only the type.
     */
    private var mDialogView: View? = null
    private var mCustomImgDrawable: Drawable? = null
    /**
     * Null until onCreate, and every view access goes through ?., so setters called before show
     * only record their values.
     */
    private var alertDialogBinding: AlertDialogBinding? = null
    private var mSuccessTick: SuccessTickView? = null
    /**
     * Created here so callers can configure it early. Its wheel view is attached only in onCreate.
     */
    val progressHelper: ProgressHelper
    private var titleText: String? = null
        private set
    private var contentText: String? = null
        private set
    var isShowCancelButton: Boolean = false
        private set
    var isShowContentText: Boolean = false
        private set
    private var cancelText: String? = null
    private var confirmText: String? = null
    private var mCancelClickListener: OnSweetClickListener? = null
    private var mConfirmClickListener: OnSweetClickListener? = null
    /**
     * Written before the exit animation starts and read when it ends, choosing super.cancel or
     * super.dismiss.
     */
    private var mCloseFromCancel = false

    init {
        // Back press can cancel the dialog, but a touch outside cannot.
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        progressHelper = ProgressHelper(context)
        mErrorInAnim = OptAnimationLoader.loadAnimation(getContext(), R.anim.error_frame_in)
        mErrorXInAnim = OptAnimationLoader.loadAnimation(getContext(), R.anim.error_x_in) as AnimationSet
        mSuccessBowAnim = OptAnimationLoader.loadAnimation(getContext(), R.anim.success_bow_roate)
        mSuccessLayoutAnimSet = OptAnimationLoader.loadAnimation(getContext(), R.anim.success_mask_layout) as AnimationSet
        mModalInAnim = OptAnimationLoader.loadAnimation(getContext(), R.anim.modal_in) as AnimationSet
        mModalOutAnim = OptAnimationLoader.loadAnimation(getContext(), R.anim.modal_out) as AnimationSet
        mModalOutAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {  }

            override fun onAnimationRepeat(animation: Animation) {  }

            override fun onAnimationEnd(animation: Animation) {
                // dialog view is null when rotating the screen while animating
                mDialogView?.visibility = View.GONE
                // Posting defers the close until after the current animation callback returns. The
                // super calls are needed because this class overrides cancel to start the exit
                // animation, so calling this.cancel would only restart the animation.
                mDialogView?.post {
                    if (mCloseFromCancel) {
                        super@InstashopDialog.cancel()
                    } else {
                        super@InstashopDialog.dismiss()
                    }
                }
            }
        })

        // dialog overlay fade out
        mOverlayOutAnim = object : Animation() {
            // Alpha runs from 1 down to 0. At interpolatedTime 0.5 the window is at half opacity.
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                window?.attributes?.let { wlp ->
                    wlp.alpha = 1 - interpolatedTime
                    // Reassigning the attributes object is what pushes the changed alpha to the
                    // window.
                    window?.attributes = wlp
                }
            }
        }
        mOverlayOutAnim.duration = 120
    }
    /**
     * Applies an alert kind to existing views. When called from onCreate, it skips restore because
     * the views are fresh. It also skips playAnimation there because onStart plays it. A later
     * switch, such as from WARNING to SUCCESS, first resets the red confirm background to blue and
     * hides the warning frame.
     */
    private fun changeAlertType(alertType: Int, fromCreate: Boolean) {
        alerType = alertType
        // call after created views
        mDialogView?.let {
            if (!fromCreate) {
                // restore all of views state before switching alert type
                restore()
            }
            when(alerType) {
                ERROR_TYPE -> alertDialogBinding?.errorFrame?.visibility = View.VISIBLE
                SUCCESS_TYPE ->
                    alertDialogBinding?.successFrame?.visibility = View.VISIBLE
                WARNING_TYPE -> {
                    alertDialogBinding?.confirmButton?.setBackgroundResource(R.drawable.red_button_background)
                    alertDialogBinding?.warningFrame?.visibility = View.VISIBLE
                }
                CUSTOM_IMAGE_TYPE, NORMAL_TYPE -> {
                    // Loads the default logo and tints it only once, so a drawable set earlier
                    // through setCustomImage is kept for CUSTOM_IMAGE_TYPE.
                    if (mCustomImgDrawable == null) {
                        mCustomImgDrawable = ContextCompat.getDrawable(context, R.drawable.instashop_dialog_logo)
                        mCustomImgDrawable?.let {
                            DrawableCompat.setTint(it, ContextCompat.getColor(context, R.color.red_primary))
                        }
                    }
                    setCustomImage(mCustomImgDrawable)
                }
                // A progress dialog has no confirm button. restore makes that button visible again
                // if the kind changes later.
                PROGRESS_TYPE -> {
                    alertDialogBinding?.progressDialog?.visibility = View.VISIBLE
                    alertDialogBinding?.confirmButton?.visibility = View.GONE
                }
            }
            if (!fromCreate) {
                playAnimation()
            }
        }
    }
    /**
     * Multiplies by the display density, so 16 at density 2.0 gives 32 px.
     */
    private fun Int.dpToPx(): Float {
        return this * context.resources.displayMetrics.density
    }

    /**
     * Only the error and success kinds have icon animations. Every other kind plays nothing here.
     */
    private fun playAnimation() {
        when (alerType) {
            ERROR_TYPE -> {
                alertDialogBinding?.errorFrame?.startAnimation(mErrorInAnim)
                alertDialogBinding?.errorX?.startAnimation(mErrorXInAnim)
            }
            SUCCESS_TYPE -> {
                mSuccessTick?.startTickAnim()
            }
        }
    }
    /**
     * Puts the views back to the base state shared by all kinds: every type frame hidden, the
     * confirm button visible with its blue background, and running icon animations stopped.
     */
    private fun restore() {
        alertDialogBinding?.customImage?.visibility = View.GONE
        alertDialogBinding?.errorFrame?.visibility = View.GONE
        alertDialogBinding?.successFrame?.visibility = View.GONE
        alertDialogBinding?.warningFrame?.visibility = View.GONE
        alertDialogBinding?.progressDialog?.visibility = View.GONE
        alertDialogBinding?.confirmButton?.visibility = View.VISIBLE
        alertDialogBinding?.confirmButton?.setBackgroundResource(R.drawable.blue_button_background)
        alertDialogBinding?.errorFrame?.clearAnimation()
        alertDialogBinding?.errorX?.clearAnimation()
        mSuccessTick?.clearAnimation()
    }
    private fun String.toHtml(): Spanned {
        // FROM_HTML_MODE_LEGACY separates block-level elements with blank lines.
        return Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    }

    /**
     * Sends every cancel through the exit animation, including back press. The actual cancel
     * happens later, in the modal-out listener.
     */
    override fun cancel() {
        dismissWithAnimation(true)
    }

    /**
     * The real Dialog.dismiss() will be invoked async-ly after the animation finishes.
     */
    fun dismissWithAnimation() {
        dismissWithAnimation(false)
    }

    private fun dismissWithAnimation(fromCancel: Boolean) {
        // Must be set before the animations start, since the end listener reads it.
        mCloseFromCancel = fromCancel
        alertDialogBinding?.confirmButton?.startAnimation(mOverlayOutAnim)
        mDialogView?.startAnimation(mModalOutAnim)
    }

    /**
     * Set cancel text and show the cancel button. Null leaves the button unchanged.
     *
     * @param text display content of cancel button.
     * @return [InstashopDialog]
     */
    fun setCancelText(text: String?): InstashopDialog {
        // Saving the text lets onCreate replay it, so a cancel text set before show still reveals
        // the button afterwards.
        cancelText = text
        text?.let {
            showCancelButton(true)
            alertDialogBinding?.cancelButton?.text = cancelText
        }
        return this
    }

    /**
     * Set confirm button text. Null leaves the button unchanged.
     * @param text display content of confirm button.
     * @return [InstashopDialog]
     */
    fun setConfirmText(text: String?): InstashopDialog {
        confirmText = text
        text?.let {
            alertDialogBinding?.confirmButton?.text = text
        }
        return this
    }

    /**
     * Set content text and this view will be GONE, if this content text is null.
     *
     * @param text display content text.
     * @return [InstashopDialog]
     */
    fun setContentText(text: String?): InstashopDialog {
        contentText = text
        // An empty string does not overwrite the view's text, but the visibility check below still
        // hides it.
        if (text != null && text.isNotEmpty()) {
            alertDialogBinding?.contentText?.text = contentText?.toHtml()
        }

        // Decided from the saved value, so both null and "" hide the view.
        alertDialogBinding?.contentText?.visibility = if (contentText.isNullOrEmpty()) View.GONE else View.VISIBLE
        return this
    }

    /**
     * Set title text and this view will be GONE, if this title text is null.
     *
     * @param text display title content.
     * @return [InstashopDialog]
     */
    fun setTitleText(text: String?): InstashopDialog {
        titleText = text
        text?.let {
            alertDialogBinding?.titleText?.text = text
        }

        // As with content, an empty title is written to the view and then hidden.
        alertDialogBinding?.titleText?.visibility = if (titleText.isNullOrEmpty()) View.GONE else View.VISIBLE
        return this
    }

    /**
     * Set cancel button visible or gone.
     *
     * @param isShow is this view is visible.
     * @return [InstashopDialog]
     */
    fun showCancelButton(isShow: Boolean): InstashopDialog {
        isShowCancelButton = isShow
        alertDialogBinding?.cancelButton?.visibility = if (isShow) View.VISIBLE else View.GONE
        return this
    }

    /**
     * Set whether this dialog can be canceled. Just calls [.setCancelable] with this value.
     *
     * @param isCancelable
     * @return This dialog, for chaining.
     */
    fun setDialogCancelable(isCancelable: Boolean): InstashopDialog {
        setCancelable(isCancelable)
        return this
    }

    /**
     * Set alter image res after [.show]
     *
     * @param resourceId alter image resource id.
     * @return [InstashopDialog]
     */
    fun setCustomImage(resourceId: Int): InstashopDialog {
        // Resolves the drawable against the dialog's theme before handing it to the Drawable
        // overload.
        return setCustomImage(ResourcesCompat.getDrawable(context.resources, resourceId, context.theme))
    }

    /**
     * Set alter image drawable after [.show]
     *
     * @param mCustomImgDrawable alter image drawable.
     * @return [InstashopDialog]
     */
    fun setCustomImage(mCustomImgDrawable: Drawable?): InstashopDialog {
        this.mCustomImgDrawable = mCustomImgDrawable
        // Null is saved, but the image view keeps whatever it was showing.
        if (mCustomImgDrawable != null) {
            alertDialogBinding?.customImage?.visibility = View.VISIBLE
            alertDialogBinding?.customImage?.setImageDrawable(this.mCustomImgDrawable)
        }
        return this
    }

    /**
     * Set the cancel button click listener; the dialog is dismissed after it runs.
     */
    fun setCancelClickListener(listener: ((InstashopDialog) -> Unit)?): InstashopDialog {
        // The wrapper calls dismiss directly, which skips the exit animation and mCloseFromCancel.
        // Passing null still installs the wrapper, so the cancel button then just closes without
        // animating.
        mCancelClickListener = object : OnSweetClickListener {
            override fun onClick(alertDialog: InstashopDialog) {
                listener?.invoke(alertDialog)
                alertDialog.dismiss()
            }
        }
        return this
    }

    /**
     * Set the confirm button click listener.
     */
    fun setConfirmClickListener(listener: ((InstashopDialog) -> Unit)?): InstashopDialog {
        // Unlike the cancel wrapper, this one never closes the dialog. Passing null installs a
        // wrapper that does nothing, so the confirm button stops dismissing.
        mConfirmClickListener = object : OnSweetClickListener {
            override fun onClick(alertDialog: InstashopDialog) {
                listener?.invoke(alertDialog)
            }
        }
        return this
    }

    fun hideConfirmButton() {
        alertDialogBinding?.confirmButton?.visibility = View.GONE
    }

    /**
     * When no listener was set for a button, the click falls back to the animated dismiss.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.cancel_button) {
            if (mCancelClickListener != null)
                mCancelClickListener!!.onClick(this)
            else {
                dismissWithAnimation()
            }
        } else if (v.id == R.id.confirm_button) {
            if (mConfirmClickListener != null)
                mConfirmClickListener!!.onClick(this)
            else {
                dismissWithAnimation()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated here and not in init, so every view access before this point is a no-op.
        alertDialogBinding = AlertDialogBinding.inflate(LayoutInflater.from(context))

        alertDialogBinding?.root?.let { setContentView(it) }

        // The content frame, not the binding root, is what the modal animations move and what is
        // hidden on exit.
        mDialogView = window?.decorView?.findViewById<View>(android.R.id.content)
        mSuccessTick = alertDialogBinding?.successTick

        progressHelper.setProgressWheel(alertDialogBinding?.progressWheel)

        alertDialogBinding?.confirmButton?.setOnClickListener(this)
        alertDialogBinding?.cancelButton?.setOnClickListener(this)

        // Outline.setPath, which takes a non-convex path, exists only from API 30. Older devices
        // therefore keep an unclipped button row.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            alertDialogBinding?.buttonLayout?.setOutlineProvider(object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    view?.let {
                        // For example, a 300×100 px row at density 2 gives a 32 px radius. The
                        // path runs down the right edge to y=68, curves to (268,100), runs across
                        // to (32,100) and curves up to (0,68), so the top corners stay square.
                        val cornerRadiusPx = 16.dpToPx()
                        val path = Path().apply {
                            moveTo(0f, 0f)
                            lineTo(it.width.toFloat(), 0f)
                            lineTo(it.width.toFloat(), it.height - cornerRadiusPx)
                            quadTo(it.width.toFloat(), it.height.toFloat(), it.width - cornerRadiusPx, it.height.toFloat())
                            lineTo(cornerRadiusPx, it.height.toFloat())
                            quadTo(0f, it.height.toFloat(), 0f, it.height - cornerRadiusPx)
                            close()
                        }

                        outline?.setPath(path)
                    }
                }
            })
            // Without this the outline only shapes the shadow; with it the children are clipped to
            // the rounded bottom.
            alertDialogBinding?.buttonLayout?.setClipToOutline(true)
        }

        // Replays values saved by setters called before show, now that the views exist.
        setTitleText(titleText)
        setContentText(contentText)
        setCancelText(cancelText)
        setConfirmText(confirmText)
        changeAlertType(alerType, true)
    }

    override fun onStart() {
        // A previous out animation leaves the content view gone and the window faded out.
        mDialogView?.visibility = View.VISIBLE
        window?.attributes?.let { wlp ->
            wlp.alpha = 1f
            window?.attributes = wlp
        }
        mDialogView?.startAnimation(mModalInAnim)
        // Runs the type-specific icon animation on each show, which is why changeAlertType skips
        // it during onCreate.
        playAnimation()
    }
    /**
     * Callbacks receive the dialog itself, so a handler can change it or close it.
     */
    interface OnSweetClickListener {
        fun onClick(alertDialog: InstashopDialog)
    }
    /**
     * Passed to the constructor and saved in alerType. changeAlertType maps each one to its frame
     * and button state.
     */
    companion object {
        const val NORMAL_TYPE = 0
        const val ERROR_TYPE = 1
        const val SUCCESS_TYPE = 2
        const val WARNING_TYPE = 3
        const val CUSTOM_IMAGE_TYPE = 4
        const val PROGRESS_TYPE = 5
    }
}
