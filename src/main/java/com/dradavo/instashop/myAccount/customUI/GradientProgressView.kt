/*
 * Draws a horizontal bar whose filled part is progress divided by max, inside a rounded container.
 * When XML attributes are given, init reads radius, stroke width, alignment, max, progress and
 * colors, builds the fill drawable, and then inflates the layout that supplies the container and
 * bar views. On a size change it applies the background, padding and alignment at once, and sets
 * the fill width in a posted step after the container is measured. invalidate reapplies all of
 * these steps.
 */
package com.dradavo.instashop.myAccount.customUI

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.ColorInt

open class GradientProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    private var container: RelativeLayout? = null
    private var progress: LinearLayout? = null
    private var progressDrawable: GradientDrawable? = null

    /**
     * Defaults: max 100, a corner radius of 30 dp converted to pixels, progress 0 and stroke width
     * 0.
     */
    private val defaultMaxProgress = 100
    private val defaultRadius = 30
    private var defaultProgress = 0
    private var defaultStrokeWidth = 0

    private var radius = 0
    private var strokeWidth = 0
    private var viewWidth = 0
    private var maxProgress = 0f
    private var progressInt = 0f
    private var backgroundColor = 0
    /**
     * -0x1 is the default for both colors, and updateDrawable treats a progressColor equal to it
     * as unset.
     */
    var progressColor = 0
    private var progressColors: IntArray? = null
    private var rightAligned = false


    /**
     * container and progress are assigned only through init, so every method that uses them with
     * !! needs attrs to be non-null here.
     */
    init {
        attrs?.let { init(context, it) }
    }

    private fun createSolidDrawable(@ColorInt color: Int): GradientDrawable {
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        shape.setColor(color)
        return shape
    }

    private fun createGradientDrawable(colors: IntArray): GradientDrawable {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
        gradientDrawable.colors = colors
        return gradientDrawable
    }

    @SuppressLint("NewApi")
    private fun dpToPx(dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
    }

    /**
     * updateProgress comes last because it reads the container's measured height after the other
     * steps are applied.
     */
    private fun updateViews() {
        applyBackground()
        applyPadding()
        applyAlignment()

        updateProgress()
    }

    private fun applyBackground() {
        val drawable = createSolidDrawable(backgroundColor)
        // Integer division halves the stroke: radius 30 and stroke 5 give 30 - 2 = 28.
        val radiusMinusBorder = radius - strokeWidth / 2
        drawable.cornerRadii = floatArrayOf(radiusMinusBorder.toFloat(), radiusMinusBorder.toFloat(),
            radiusMinusBorder.toFloat(), radiusMinusBorder.toFloat(),
            radiusMinusBorder.toFloat(), radiusMinusBorder.toFloat(),
            radiusMinusBorder.toFloat(), radiusMinusBorder.toFloat())
        container!!.background = drawable
    }

    private fun applyPadding() {
        // Padding equal to the stroke width leaves a border of background color that width around
        // the bar.
        container!!.setPadding(strokeWidth, strokeWidth, strokeWidth, strokeWidth)
    }

    private fun updateProgress() {
        // Caps the corner radius at half the container height: radius 30 and height 40 give 20.
        val maxRadius = Math.min(radius, container!!.measuredHeight / 2)
        applyProgressLayout(progress!!, progressDrawable!!, maxProgress, progressInt, viewWidth.toFloat(), maxRadius, strokeWidth, rightAligned)
    }

    private fun applyProgressLayout(progressLayout: LinearLayout, drawable: GradientDrawable,
                            max: Float, progress: Float,
                            maxWidth: Float,
                            maxCornerRadius: Int,
                            strokeWidth: Int, rightAligned: Boolean) {
        val radiusMinusBorder = maxCornerRadius - strokeWidth / 2
        drawable.cornerRadii = floatArrayOf(radiusMinusBorder.toFloat(), radiusMinusBorder.toFloat(),
            radiusMinusBorder.toFloat(), radiusMinusBorder.toFloat(),
            radiusMinusBorder.toFloat(), radiusMinusBorder.toFloat(),
            radiusMinusBorder.toFloat(), radiusMinusBorder.toFloat())
        progressLayout.background = drawable
        // Float division, so progress 0 gives an infinite divider and a width of 0 rather than an
        // error. For example, max 100 and progress 25 give 4, and with width 300 and stroke 4 the
        // bar is (300 - 8) / 4 = 73 px.
        val divider: Float = max / progress
        val progressWidth = ((maxWidth - strokeWidth * 2) / divider).toInt()
        val param = progressLayout.layoutParams as ViewGroup.MarginLayoutParams
        param.width = progressWidth
        // A bar too narrow for its corners is shrunk vertically instead. With corner 20, stroke 4
        // and width 10, 4 + 5 < 20, so the margin is 16 - 5 = 11 on both the top and bottom.
        if (strokeWidth + progressWidth / 2 < maxCornerRadius) {
            val margin: Int = (Math.max(maxCornerRadius - strokeWidth, 0) - progressWidth / 2)
            param.topMargin = margin
            param.bottomMargin = margin
        } else {
            param.topMargin = 0
            param.bottomMargin = 0
        }
        // Reassigning the params makes the bar lay out again with the new width and margins.
        progressLayout.layoutParams = param
    }



    private fun applyAlignment() {
        alignProgress(progress!!, rightAligned)
    }

    /**
     * Both the absolute and the start/end rules are removed so an old side cannot stay active
     * beside the new one.
     */
    private fun clearRules(params: RelativeLayout.LayoutParams) {
        params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        params.removeRule(RelativeLayout.ALIGN_PARENT_END)
        params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
        params.removeRule(RelativeLayout.ALIGN_PARENT_START)
    }

    private fun alignProgress(progressLayout: LinearLayout, rightAligned: Boolean) {
        val params = progressLayout.layoutParams as RelativeLayout.LayoutParams
        clearRules(params)
        // Absolute and relative rules are added as a pair, so the bar lands on the same side
        // whatever the layout direction.
        if (rightAligned) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            params.addRule(RelativeLayout.ALIGN_PARENT_END)
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            params.addRule(RelativeLayout.ALIGN_PARENT_START)
        }
        progressLayout.layoutParams = params
    }

    /**
     * The typed array is recycled before updateDrawable, which needs only the fields already
     * copied out.
     */
    private fun readAttributes(context: Context, attrs: AttributeSet?) {

        val TypedArray = context.obtainStyledAttributes(attrs,
            com.dradavo.instashop.R.styleable.firstAttrs
        )

        radius = TypedArray.getDimension(
            com.dradavo.instashop.R.styleable.firstAttrs_rpv_radius,
            dpToPx(defaultRadius.toFloat())).toInt()

        strokeWidth = TypedArray.getDimension(com.dradavo.instashop.R.styleable.firstAttrs_rpv_stroke_width,
            dpToPx(defaultStrokeWidth.toFloat())).toInt()

        rightAligned = TypedArray.getBoolean(com.dradavo.instashop.R.styleable.firstAttrs_rpv_rightAligned, false)
        maxProgress = TypedArray.getFloat(com.dradavo.instashop.R.styleable.firstAttrs_rpv_max, defaultMaxProgress.toFloat())
        progressInt = TypedArray.getFloat(com.dradavo.instashop.R.styleable.firstAttrs_rpv_progress, defaultProgress.toFloat())
        backgroundColor = TypedArray.getColor(com.dradavo.instashop.R.styleable.firstAttrs_rpv_backgroundColor, -0x1)
        progressColor = TypedArray.getColor(com.dradavo.instashop.R.styleable.firstAttrs_rpv_progressColor, -0x1)

        val colors = TypedArray.getResourceId(com.dradavo.instashop.R.styleable.firstAttrs_rpv_progressColors, 0)
        // A resource id of 0 means the attribute was absent, so there is no gradient list.
        progressColors = if (colors != 0) resources.getIntArray(colors) else null
        TypedArray.recycle()
        updateDrawable()
    }

    private fun updateDrawable() {
        // Precedence: a solid progressColor if it differs from the default, otherwise a
        // left-to-right gradient from a non-empty progressColors, otherwise solid darkBlue.
        progressDrawable = if (progressColor != -0x1) createSolidDrawable(progressColor) else if (progressColors != null) {
            if (progressColors!!.isNotEmpty()) {
                createGradientDrawable(progressColors!!)
            } else {
                createSolidDrawable(resources.getColor(com.dradavo.instashop.R.color.darkBlue))
            }
        } else createSolidDrawable(resources.getColor(com.dradavo.instashop.R.color.darkBlue))
    }

    /**
     * Every invalidate also reruns the whole layout setup, which needs init to have run.
     */
    override fun invalidate() {
        super.invalidate()
        updateViews()
    }

    /**
     * Attributes are read before inflating. removeAllViews keeps a repeated call from stacking a
     * second copy of the layout inside this view.
     */
    fun init(context: Context, attrs: AttributeSet) {
        readAttributes(context, attrs)
        removeAllViews()
        val inflater = LayoutInflater.from(context)
        inflater.inflate(com.dradavo.instashop.R.layout.gradient_progress_layout, this)
        container = findViewById(com.dradavo.instashop.R.id.rpv_container)
        progress = findViewById(com.dradavo.instashop.R.id.rpv_bar)
    }

    override fun onSizeChanged(newWidth: Int, newHeight: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight)
        // The full width is stored, and the fill later uses it minus twice the stroke.
        this.viewWidth = newWidth
        applyBackground()
        applyPadding()
        applyAlignment()
        // The container's measured height is only known after layout, so the bar is sized afterwards
        post { updateProgress() }
    }
}
