/*
 * Binds a product's custom option groups into an expandable RecyclerView, with one header per
 * entry of data.result and one child row per option in that group. Group view types are negative
 * and child view types positive. The types are chosen from the groupId ("texts", "quantityItem"),
 * the group's single flag and the options' inputType and productOptionId. Taps, typed text and
 * quantity choices are passed to listener as positions or values, and the adapter never changes an
 * option's selected state itself. It only clears the one-shot group flags showError, flashTheLimit
 * and expanded once it has acted on them. dpHeight is measured when child holders are created and
 * read when the quantity row is bound.
 */
package com.dradavo.instashop.customOptions.view

import android.animation.ObjectAnimator
import android.text.Editable
import android.text.InputFilter
import android.text.Selection
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.gson.internal.LinkedTreeMap
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.databinding.CoGroupMultiSelectBinding
import com.dradavo.instashop.databinding.CoGroupQuantityBinding
import com.dradavo.instashop.databinding.CoGroupSingleSelectBinding
import com.dradavo.instashop.databinding.CoGroupTextInputBinding
import com.dradavo.instashop.databinding.CoGroupTextsBinding
import com.dradavo.instashop.databinding.CoOptionMultiSelectChildItemBinding
import com.dradavo.instashop.databinding.CoOptionQuantityChildItemBinding
import com.dradavo.instashop.databinding.CoOptionSingleSelectChildItemBinding
import com.dradavo.instashop.databinding.CoOptionTextInputChildItemBinding
import com.dradavo.instashop.databinding.CoOptionTextsChildItemBinding
import com.dradavo.instashop.extensions.setMarginsDp
import com.dradavo.instashop.models.pojo_models.ProductCustomOptions
import com.dradavo.instashop.repositories.LoginRepository
import com.dradavo.instashop.utils.KotlinUtils
import com.dradavo.instashop.utils.Utility

import kotlin.math.roundToInt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import pokercc.android.expandablerecyclerview.ExpandableAdapter

/**
 * Every lookup indexes data.result by groupPosition and that group's options by childPosition, so
 * the positions sent to listener are those same indexes. mAPP supplies the display language,
 * translation strings and price rounding.
 */
class ExpandableCustomOptionsAdapterV2(var data: ProductCustomOptions, val mAPP: BaseApplication) : ExpandableAdapter<RecyclerView.ViewHolder>() {
    /**
     * Implemented by the host screen. The adapter only reports events through it, so any change to
     * the selection or to the text must be written back into data by the host before rows are
     * rebound.
     */
    interface OnCustomOptionSelectedInterface {
        fun onChildClicked(groupPosition: Int, childPosition: Int)
        fun onNextClicked()
        /**
         * Receives the trimmed body of a texts row whose text contains "http" when that row is
         * tapped.
         */
        fun onTextSubmitted(text:String)
        /**
         * Called from a tap on the quantity row's priceText. The title tap on that row calls
         * onNextClicked instead.
         */
        fun onAddClicked()
        /**
         * Receives true when the quantity number is tapped to start editing, and false when
         * incrementText cancels the edit.
         */
        fun onEditModeChanged(editMode:Boolean)
        /**
         * Only ever receives an integer above zero, because the confirm tap checks the text with
         * isPositiveNumber first.
         */
        fun onQuantityChosen(quantity:Int)
        /**
         * Fires on every text change while the input field has focus, with the positions captured
         * when that row was last bound.
         */
        fun onTextChanged2(groupPosition: Int, childPosition: Int,text:String)
    }

    companion object {
        /**
         * Each group constant selects one binding in onCreateGroupViewHolder. Any other negative
         * value makes that method throw.
         */
        const val GROUP_VIEW_ITEM = -1
        const val GROUP_VIEW_ITEM_MULTI = -2
        const val GROUP_VIEW_ITEM_QUANTITY = -3
        const val GROUP_VIEW_ITEM_TEXTS = -4
        const val GROUP_VIEW_ITEM_TEXTINPUT = -5

        /**
         * Each child constant selects one binding in onCreateChildViewHolder, and
         * getChildItemViewType returns only these five.
         */
        const val CHILD_VIEW_ITEM = 1
        const val CHILD_VIEW_ITEM_MULTI = 2
        const val CHILD_VIEW_ITEM_QUANTITY = 3
        const val CHILD_VIEW_ITEM_TEXTS = 4
        const val CHILD_VIEW_ITEM_TEXTINPUT = 5
    }

    /**
     * The single-select, multi-select and texts rows, plus the quantity add and next taps, call it
     * with !!. The quantity edit, confirm, cancel and text watcher calls skip it when it is null.
     */
    var listener: OnCustomOptionSelectedInterface? = null

    /**
     * Set to false on every bind of the quantity row and to true when its number is tapped to
     * edit.
     */
    var editing = false

    /**
     * Screen height in dp, refreshed on each child holder creation, so it stays 0 until the first
     * child holder exists. It is used for the quantity row's bottom margin.
     */
    private var dpHeight = 0.0f
    /**
     * Empty text returns false before parsing. Non-digit or overflowing text gives false, and "0"
     * or a negative value gives false.
     */
    private fun isPositiveNumber(s: String) = s.isNotEmpty() && (s.toIntOrNull() ?: 0) > 0

    // Group view types are negative, child view types positive
    override fun isGroup(viewType: Int): Boolean {
        return viewType < 0
    }

    /**
     * Inflates without attaching to parent, because RecyclerView attaches the item view itself.
     */
    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            GROUP_VIEW_ITEM -> SingleSelectGVH(CoGroupSingleSelectBinding.inflate(inflater, parent, false))
            GROUP_VIEW_ITEM_MULTI -> MultiSelectGVH(CoGroupMultiSelectBinding.inflate(inflater, parent, false))
            GROUP_VIEW_ITEM_QUANTITY -> QuantityGVH(CoGroupQuantityBinding.inflate(inflater, parent, false))
            GROUP_VIEW_ITEM_TEXTS -> TextsGVH(CoGroupTextsBinding.inflate(inflater, parent, false))
            GROUP_VIEW_ITEM_TEXTINPUT -> TextInputGVH(CoGroupTextInputBinding.inflate(inflater, parent, false))
            else -> throw IllegalArgumentException("unSupport viewType:$viewType")
        }
    }

    /**
     * Besides inflating the row, this stores the current screen height in dp for later quantity
     * binds.
     */
    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val displayMetrics = parent.context.resources.displayMetrics
        // Example: heightPixels 1600 at density 2.0 gives a dpHeight of 800.
        dpHeight = displayMetrics.heightPixels / displayMetrics.density

        return when (viewType) {
            CHILD_VIEW_ITEM -> SingleSelectOVH(CoOptionSingleSelectChildItemBinding.inflate(inflater, parent, false))
            CHILD_VIEW_ITEM_MULTI -> MultiSelectOVH(CoOptionMultiSelectChildItemBinding.inflate(inflater, parent, false))
            CHILD_VIEW_ITEM_QUANTITY -> QuantityOVH(CoOptionQuantityChildItemBinding.inflate(inflater, parent, false))
            CHILD_VIEW_ITEM_TEXTS -> TextsOVH(CoOptionTextsChildItemBinding.inflate(inflater, parent, false))
            CHILD_VIEW_ITEM_TEXTINPUT -> TextInputOVH(CoOptionTextInputChildItemBinding.inflate(inflater, parent, false))
            else -> throw IllegalArgumentException("unSupport viewType:$viewType")
        }
    }

    /**
     * Animates the header chevron to 0° when expanding and to -90° when collapsing, over the
     * duration the expandable library passes in. These match the rotations that
     * onBindGroupViewHolder sets directly, so animated and rebound headers agree. QuantityGVH has
     * no chevron, so it and any other holder return early.
     */
    override fun onGroupViewHolderExpandChange(groupVH: RecyclerView.ViewHolder, groupPosition: Int, duration: Long, isExpand: Boolean) {
        var imageView: ImageView? = null
        when (groupVH) {
            is SingleSelectGVH -> imageView = groupVH.itemBinding.chevron
            is MultiSelectGVH -> imageView = groupVH.itemBinding.chevron
            is TextsGVH -> imageView = groupVH.itemBinding.chevron
            is TextInputGVH -> imageView = groupVH.itemBinding.chevron
            else -> return
        }

        val objectAnimator: ObjectAnimator

        if (isExpand) {
            objectAnimator = ObjectAnimator.ofFloat(imageView, View.ROTATION, 0f)
            objectAnimator.duration = duration
            objectAnimator.start()
        } else {
            objectAnimator = ObjectAnimator.ofFloat(imageView, View.ROTATION, -90f)
            objectAnimator.duration = duration
            objectAnimator.start()
        }
    }

    override fun getGroupCount(): Int {
        // The group count comes from data.result, and each group's child count comes from
        // getChildCount below.
        return data.result.size
    }

    override fun getChildCount(groupPosition: Int): Int {
        // A "quantityItem" group always reports exactly one child, whatever its options list
        // holds. getChildItemViewType maps that child to the quantity row without reading options.
        return if (data.result[groupPosition].groupId == "quantityItem") {
            1
        } else data.result[groupPosition].options.size
    }

    /**
     * The checks run in this order: quantityItem group, then text input option, then
     * productOptionId "textItem", then the group's single flag. Example: an option with inputType
     * "textView" inside a single group still gets the text input row, not a single-select row.
     */
    override fun getChildItemViewType(groupPosition: Int, childPosition: Int): Int {
        if (data.result[groupPosition].groupId == "quantityItem") {
            return CHILD_VIEW_ITEM_QUANTITY
        }

        val customOption = data.result[groupPosition].options[childPosition]

        return if (customOption.inputType == "textField" || customOption.inputType == "textView") {
            CHILD_VIEW_ITEM_TEXTINPUT
        } else if (customOption.productOptionId == "textItem") {
            CHILD_VIEW_ITEM_TEXTS
        } else if (data.result[groupPosition].single) {
            CHILD_VIEW_ITEM
        } else {
            CHILD_VIEW_ITEM_MULTI
        }
    }

    /**
     * The checks run in this order: groupId "texts", then "quantityItem", then the single flag,
     * then the first option's inputType. A single group of text fields therefore gets a
     * single-select header. A non-single group gets a text input header only if its first option
     * is a textField or textView. Reaching the last step requires the group to have at least one
     * option.
     */
    override fun getGroupItemViewType(groupPosition: Int): Int {

        if (data.result[groupPosition].groupId == "texts") {
            return GROUP_VIEW_ITEM_TEXTS
        } else if (data.result[groupPosition].groupId == "quantityItem") {
            return GROUP_VIEW_ITEM_QUANTITY
        } else if (data.result[groupPosition].single) {
            return GROUP_VIEW_ITEM
        }

        val customOption = data.result[groupPosition].options[0]

        return if (customOption.inputType == "textField" || customOption.inputType == "textView") {
            GROUP_VIEW_ITEM_TEXTINPUT
        } else {
            GROUP_VIEW_ITEM_MULTI
        }
    }

    /**
     * Only full binds, with an empty payload list, touch the row. A partial rebind with payloads
     * leaves the holder exactly as it was.
     */
    override fun onBindChildViewHolder(holder: RecyclerView.ViewHolder, groupPosition: Int, childPosition: Int, payloadsCompat: List<Any>) {
        if (payloadsCompat.isEmpty()) {

            if (holder is TextsOVH) {
                // Both lines are hidden first because holders are recycled. Each one becomes
                // visible again only when its field is non-null for this option.
                holder.itemBinding.subtitleText.visibility = View.GONE
                holder.itemBinding.titleText.visibility = View.GONE
                if (data.result[groupPosition].options[childPosition].textHeader != null) {
                    holder.itemBinding.subtitleText.visibility = View.VISIBLE
                    holder.itemBinding.subtitleText.text = data.result[groupPosition].options[childPosition].textHeader
                }
                if (data.result[groupPosition].options[childPosition].textBody != null) {
                    holder.itemBinding.titleText.visibility = View.VISIBLE
                    holder.itemBinding.titleText.text = data.result[groupPosition].options[childPosition].textBody
                    val text = "${holder.itemBinding.titleText.text}"
                    // A body that mentions "http" becomes tappable and sends its trimmed text to
                    // onTextSubmitted.
                    if (text.trim().contains("http")) {
                        holder.itemBinding.titleText.setOnClickListener { listener!!.onTextSubmitted("${holder.itemBinding.titleText.text}".trim()) }
                    }
                }

            } else if (holder is SingleSelectOVH) {
                val textView = holder.itemBinding.labelText
                val tick = holder.itemBinding.checkIcon

                // Single- and multi-select rows share bindOptionRow and differ only in which label
                // and tick views they pass in.
                bindOptionRow(groupPosition = groupPosition, childPosition = childPosition, textView = textView, tick = tick)

                // The tap only reports positions. The tick changes only after the host updates
                // selected in data and the row is rebound.
                holder.itemView.setOnClickListener { listener!!.onChildClicked(groupPosition, childPosition) }

            } else if (holder is MultiSelectOVH) {
                val textView = holder.itemBinding.childTitle
                val tick = holder.itemBinding.optionTick

                bindOptionRow(groupPosition = groupPosition, childPosition = childPosition, textView = textView, tick = tick)

                holder.itemView.setOnClickListener { listener!!.onChildClicked(groupPosition, childPosition) }

            } else if (holder is QuantityOVH) {
                val marginSeekbarParams = holder.itemBinding.optionLayout
                // The bottom margin is about two thirds of the screen height, computed with
                // integer division. Example: dpHeight 731.4 rounds to 731, and 731 - 731/3 = 731 -
                // 243 = 488dp.
                marginSeekbarParams.setMarginsDp(0, 0, 0, dpHeight.roundToInt() - (dpHeight.roundToInt() / 3))

                // The group's limit is shown as the current quantity and later seeds the edit
                // field.
                holder.itemBinding.descriptionText.text = "${data.result[groupPosition].limit}"

                holder.itemBinding.priceText.setOnClickListener { listener!!.onAddClicked() }

                holder.itemBinding.titleText.setOnClickListener { listener!!.onNextClicked() }

                // Every full bind returns the row to display mode: the increment layout is
                // visible, the decrement (edit) layout is hidden, and editing is false.
                holder.itemBinding.incrementLayout.visibility = View.VISIBLE
                holder.itemBinding.decrementLayout.visibility = View.GONE

                editing = false

                // Tapping the number switches to edit mode. The shown number is copied into both
                // the hint and the text, the layouts swap, the field takes focus and the host is
                // told.
                holder.itemBinding.descriptionText.setOnClickListener {
                    holder.itemBinding.quantityEdit.hint = "${holder.itemBinding.descriptionText.text}"
                    holder.itemBinding.quantityEdit.setText("${holder.itemBinding.descriptionText.text}")

                    holder.itemBinding.incrementLayout.visibility = View.GONE
                    holder.itemBinding.decrementLayout.visibility = View.VISIBLE

                    editing = true

                    holder.itemBinding.quantityEdit.requestFocus()
                    listener?.onEditModeChanged(true)
                }

                holder.itemBinding.iconImage.setOnClickListener {
                    // Confirm tap. Example: "12" reports 12, while "", "0", "-3" or "abc" shake
                    // decrementLayout and report nothing. toInt cannot throw here, because
                    // isPositiveNumber has already parsed the same trimmed text.
                    val numberNew = holder.itemBinding.quantityEdit.text?.isNotEmpty() == true
                            && isPositiveNumber(holder.itemBinding.quantityEdit.text.toString().trim())

                    if (numberNew) {
                        listener?.onQuantityChosen("${holder.itemBinding.quantityEdit.text}".trim().toInt())
                    } else {
                        YoYo.with(Techniques.RubberBand)
                                .duration(1000)
                                .playOn(holder.itemBinding.decrementLayout)
                    }
                }

                // Cancels the edit: it reports false, empties the field and shows the increment
                // layout again.
                holder.itemBinding.incrementText.setOnClickListener {
                    listener?.onEditModeChanged(false)
                    holder.itemBinding.quantityEdit.setText("")
                    holder.itemBinding.decrementLayout.visibility = View.GONE
                    holder.itemBinding.incrementLayout.visibility = View.VISIBLE
                }

            } else if (holder is TextInputOVH) {
                // Both views are made visible on every bind, so a recycled holder always shows the
                // field.
                holder.itemBinding.inputLayout.visibility = View.VISIBLE
                holder.itemBinding.inputEdit.visibility = View.VISIBLE

                var hint = ""
                var title = data.result[groupPosition].options[childPosition].title
                val localizedTitle = data.result[groupPosition].options[childPosition].localizedTitleValue

                // A localized title map is looked up with the display language and uses the plain
                // title as the default. Anything else uses the plain title directly.
                if (localizedTitle is LinkedTreeMap<*, *>) {
                    hint = Utility.getStringOrDefault(localizedTitle, mAPP.getDisplayLanguage(), title)
                } else {
                    hint = title
                }
                holder.itemBinding.inputEdit.hint = hint

                //singleLine + lines
                if (data.result[groupPosition].options[childPosition].inputType == "textView") {
                    // inputType "textView" gets a four-line field. Every other inputType reaching
                    // here (textField) is forced to a single line.
                    holder.itemBinding.inputEdit.setLines(4)
                } else {
                    holder.itemBinding.inputEdit.setMaxLines(1)
                    holder.itemBinding.inputEdit.setLines(1)
                    holder.itemBinding.inputEdit.setSingleLine()
                }

                (holder.itemBinding.inputEdit.tag as? TextWatcher)?.let { holder.itemBinding.inputEdit.removeTextChangedListener(it) }
                // The previous bind's watcher was detached just above. So clearing and refilling
                // the text here sends no onTextChanged2 carrying another row's positions.
                holder.itemBinding.inputEdit.setText("")
                if (data.result[groupPosition].options[childPosition].inputText?.isNotEmpty() == true) {
                    val input = data.result[groupPosition].options[childPosition].inputText
                    holder.itemBinding.inputEdit.setText(input)

                    val text = holder.itemBinding.inputEdit.text
                    val length = text!!.length

                    // Puts the cursor after the restored text so typing continues at the end.
                    Selection.setSelection(holder.itemBinding.inputEdit.text, length);
                }

                // The watcher captures this bind's group and child positions. It is stored in the
                // view's tag so the next bind of this holder can find and remove it.
                val watcher: TextWatcher?
                //Update TextWatcher
                watcher = object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    }
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        listener?.onTextChanged2(groupPosition, childPosition, "$s")
                    }
                    override fun afterTextChanged(s: Editable) {
                    }
                }
                holder.itemBinding.inputEdit.tag = watcher

                // The watcher is attached only while the field has focus, so text set during
                // binding is not reported. Because it is removed when focus is lost, regaining
                // focus does not stack copies.
                holder.itemBinding.inputEdit.setOnFocusChangeListener { view, b ->
                    if (b) {
                        holder.itemBinding.inputEdit.addTextChangedListener(watcher)
                    } else holder.itemBinding.inputEdit.removeTextChangedListener(watcher)
                }
                // Covers a holder that is rebound while already focused, where no focus change
                // will fire to attach the watcher.
                if (holder.itemBinding.inputEdit.hasFocus()) {
                    holder.itemBinding.inputEdit.addTextChangedListener(watcher)
                }

                // A limit of zero or less clears the length filter and counter.
                if (data.result[groupPosition].options[childPosition].inputLimit > 0) {
                    // LengthFilter caps typed and pasted text at inputLimit characters, and the
                    // counter shows usage, for example 7/20. Assigning the array replaces any
                    // filters set earlier.
                    holder.itemBinding.inputEdit.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(data.result[groupPosition].options[childPosition].inputLimit))
                    holder.itemBinding.inputLayout.isCounterEnabled = true
                    holder.itemBinding.inputLayout.counterMaxLength = data.result[groupPosition].options[childPosition].inputLimit
                } else {
                    holder.itemBinding.inputEdit.filters = arrayOf<InputFilter>()
                    holder.itemBinding.inputLayout.isCounterEnabled = false
                }

                // A positive price shows an extra-charge hint. The price is rounded by mAPP,
                // formatted with the stored currency code and maximum fraction digits, then
                // substituted for %price% in the translated string.
                if (data.result[groupPosition].options[childPosition].price > 0) {
                    holder.itemBinding.helperText.visibility = View.VISIBLE
                    val price = mAPP.roundPrice(data.result[groupPosition].options[childPosition].price)
                    val priceStr = KotlinUtils.formatCurrency(price,LoginRepository(mAPP).loadGenericData()?.currencyCode, LoginRepository(mAPP).loadGenericData()?.currencyMaxFractionDigits!!)
                    holder.itemBinding.helperText.text = mAPP.getTransForThisKey("customOption_inputField_extraCharge").replace("%price%", priceStr, false)
                } else {
                    holder.itemBinding.helperText.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The title is resolved before the payload check, using the same localized map lookup as the
     * option rows.
     */
    override fun onBindGroupViewHolder(holder: RecyclerView.ViewHolder, groupPosition: Int, isExpand: Boolean, payloads: List<Any>) {
        var title = data.result[groupPosition].title
        val localizedTitle = data.result[groupPosition].localizedTitle

        if (localizedTitle is LinkedTreeMap<*, *>) {
            title = Utility.getStringOrDefault(localizedTitle, mAPP.getDisplayLanguage(), title)
        }

        if (payloads.isEmpty()) {
            if (holder is SingleSelectGVH) {
                holder.itemBinding.errorMessage.visibility = View.GONE
                holder.itemBinding.arrowDown.visibility = View.GONE

                holder.itemBinding.titleText.text = title
                // The rotation is set directly, without animation, so a recycled header matches
                // its current expand state.
                holder.itemBinding.chevron.rotation = if (isExpand) 0f else -90f

                holder.itemBinding.selectedItemsText.visibility = View.GONE
                // A null or empty selectedItems list leaves the line hidden. One item is shown as
                // is, and several are joined with ", ". Example: ["Small", "Red"] shows "Small,
                // Red".
                data.result[groupPosition].selectedItems?.let {
                    if (it.size > 0) {
                        holder.itemBinding.selectedItemsText.visibility = View.VISIBLE
                        if (it.size == 1) {
                            holder.itemBinding.selectedItemsText.text = it[0]
                        } else {
                            holder.itemBinding.selectedItemsText.text = it.joinToString()
                        }
                    }
                }

                // showError clears the flag itself, so the error plays once per time the flag is
                // raised.
                if (data.result[groupPosition].showError == true) {
                    showError(groupPosition, holder.itemBinding.errorMessage, holder.itemBinding.arrowDown)
                }

            } else if (holder is MultiSelectGVH) {
                holder.itemBinding.errorMessage.visibility = View.GONE
                holder.itemBinding.limitText.visibility = View.GONE
                holder.itemBinding.arrowDown.visibility = View.GONE

                holder.itemBinding.titleText.text = title
                holder.itemBinding.chevron.rotation = if (isExpand) 0f else -90f

                // A limit above zero shows the translated "select up to" text, with %amount%
                // replaced ignoring case. Example: a limit of 3 fills in "3".
                if (data.result[groupPosition].limit > 0) {
                    holder.itemBinding.limitText.visibility = View.VISIBLE
                    holder.itemBinding.limitText.text = mAPP.getTransForThisKey("select_up_to_x_items").replace("%amount%", "${data.result[groupPosition].limit}", true)

                    // flashTheLimit is one-shot: it flashes once and is reset, so later rebinds
                    // only show the text.
                    if (data.result[groupPosition].flashTheLimit) {
                        YoYo.with(Techniques.Flash)
                                .duration(1000)
                                .playOn(holder.itemBinding.limitText);

                        data.result[groupPosition].flashTheLimit = false
                    }
                }
                holder.itemBinding.selectedItemsText.visibility = View.GONE
                data.result[groupPosition].selectedItems?.let {
                    if (it.size > 0) {
                        holder.itemBinding.selectedItemsText.visibility = View.VISIBLE
                        if (it.size == 1) {
                            holder.itemBinding.selectedItemsText.text = it[0]
                        } else {
                            holder.itemBinding.selectedItemsText.text = it.joinToString()
                        }
                    }
                }

                if (data.result[groupPosition].showError == true) {
                    showError(groupPosition, holder.itemBinding.errorMessage, holder.itemBinding.arrowDown)
                }

            } else if (holder is QuantityGVH) {
                holder.itemBinding.titleText.text = title

                holder.itemView.setOnClickListener {
                }

            } else if (holder is TextInputGVH) {
                holder.itemBinding.errorMessage.visibility = View.GONE
                holder.itemBinding.arrowDown.visibility = View.GONE

                holder.itemBinding.titleText.text = title
                if (data.result[groupPosition].showError == true) {
                    showError(groupPosition, holder.itemBinding.errorMessage, holder.itemBinding.arrowDown)
                }

            } else if (holder is TextsGVH) {
                holder.itemBinding.titleText.text = title

                // expanded is a one-shot hint. false turns the chevron to -90° with a 5 ms
                // animation, and resetting it to null leaves later binds to
                // onGroupViewHolderExpandChange.
                if (data.result[groupPosition].expanded != null) {
                    if (data.result[groupPosition].expanded == false) {
                        val objectAnimator = ObjectAnimator.ofFloat(holder.itemBinding.chevron, View.ROTATION, -90f)
                        objectAnimator.duration = 5
                        objectAnimator.start()
                    }
                    data.result[groupPosition].expanded = null
                }
            }
        }
    }

    /**
     * Picks the text input message when the group's first option is a textField or textView. Four
     * main-thread coroutines, timed from launch, then run the sequence. At 0 ms both views appear
     * and slide in. At 1000 ms they shake. At 4000 ms they slide out, an animation that ends near
     * 4500 ms. At 4450 ms both views are hidden.
     */
    private fun showError(groupPosition: Int, errorMessage: AppCompatTextView, arrowDown: ImageView) {
        var message = mAPP.getTransForThisKey("mandatory_option_missing")
        if (data.result[groupPosition].options[0].inputType == "textField" || data.result[groupPosition].options[0].inputType == "textView") {
            message = mAPP.getTransForThisKey("mandatory_textInput_missing")
        }
        errorMessage.text = message

        GlobalScope.launch(Dispatchers.Main) {
            errorMessage.visibility = View.VISIBLE
            arrowDown.visibility = View.VISIBLE
            YoYo.with(Techniques.SlideInRight).duration(500).playOn(errorMessage)
            YoYo.with(Techniques.SlideInRight).duration(500).playOn(arrowDown)
        }

        GlobalScope.launch(Dispatchers.Main) {
            delay(1000)
            YoYo.with(Techniques.Shake).duration(500).playOn(errorMessage)
            YoYo.with(Techniques.Shake).duration(500).playOn(arrowDown)
        }

        GlobalScope.launch(Dispatchers.Main) {
            delay(4000)
            YoYo.with(Techniques.SlideOutRight).duration(500).playOn(errorMessage)
            YoYo.with(Techniques.SlideOutRight).duration(500).playOn(arrowDown)
        }

        GlobalScope.launch(Dispatchers.Main) {
            delay(4450)
            errorMessage.visibility = View.GONE
            arrowDown.visibility = View.GONE
        }

        // The flag is cleared at once rather than after the animations. A rebind during the
        // roughly 4.45 s sequence therefore does not start it again.
        data.result[groupPosition].showError = false
    }

    /**
     * The label shows the localized title. A positive price appends four spaces and "+price" in
     * light grey through an HTML font tag; mode 0 is the legacy HTML parsing mode. The tick uses
     * INVISIBLE rather than GONE, so it keeps its space and the label does not shift when the
     * selection changes.
     */
    private fun bindOptionRow(groupPosition: Int, childPosition: Int, textView: TextView, tick: ImageView) {
        var title = data.result[groupPosition].options[childPosition].title
        val localizedTitle = data.result[groupPosition].options[childPosition].localizedTitleValue

        if (localizedTitle is LinkedTreeMap<*, *>) {
            title = Utility.getStringOrDefault(localizedTitle, mAPP.getDisplayLanguage(), title)
        }

        val childPrice = data.result[groupPosition].options[childPosition].price
        if (childPrice > 0) {
            val price = mAPP.roundPrice(childPrice)
            val priceStr = KotlinUtils.formatCurrency(price,LoginRepository(mAPP).loadGenericData()?.currencyCode, LoginRepository(mAPP).loadGenericData()?.currencyMaxFractionDigits!!)
            textView.text = HtmlCompat.fromHtml(title + "    " + "<font color='#d5d5d5'>+" + priceStr + "</font>", 0)

        } else textView.text = title

        if (data.result[groupPosition].options[childPosition].selected) {
            tick.visibility = View.VISIBLE
        } else tick.visibility = View.INVISIBLE
    }
}
