/*
 * Binds one checkout row to an option picked from the item's option list and marks that option
 * selected. Payment rows also record the method in the application and may offer a dropdown of
 * change amounts; a pick is reported as an integer through onCurrencyChanged. Delivery rows show
 * texts from the order summary, and other rows show the option's own title and translated
 * subtitle. Clicks reach the listener only when the item allows actions.
 */
package com.dradavo.instashop.viewholder

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.dradavo.instashop.BaseApplication
import com.dradavo.instashop.R
import com.dradavo.instashop.cart.adapter.DataItem
import com.dradavo.instashop.cart.data.CheckoutDeliveryItemModel
import com.dradavo.instashop.cart.data.CheckoutPaymentItemModel
import com.dradavo.instashop.databinding.ListItemCheckoutBasicBinding
import com.dradavo.instashop.extensions.loadImageInside

class CheckoutBasicViewHolder private constructor(
  private val binding: ListItemCheckoutBasicBinding,
) : RecyclerView.ViewHolder(binding.root) {

  companion object {
    fun create(parent: ViewGroup): CheckoutBasicViewHolder {
      val binding = ListItemCheckoutBasicBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false,
      )
      return CheckoutBasicViewHolder(binding)
    }
  }

  fun bind(
    context: Context,
    basicModel: DataItem,
    listener: ((DataItem) -> Unit)?,
    onCurrencyChanged: ((Int) -> Unit)?,
  ) {
    // The context must be an Activity whose application is a BaseApplication, or these casts
    // throw.
    val baseApplication = (context as Activity).application as BaseApplication
    // Prefers an enabled selected option, then any selected one; with no selection it takes the
    // first enabled option (the lists put enabled options first), and with none leaves the row unbound.
    val item = basicModel.checkoutItemModelList.find { it.isEnabled && it.isSelected }
      ?: basicModel.checkoutItemModelList.find { it.isSelected }
      ?: basicModel.checkoutItemModelList.find { it.isEnabled }
      ?: return

    // Marks the option taken when nothing was chosen as the chosen one.
    item.isSelected = true

    // The option's itemId is passed to loadImageInside for the right-hand image.
    val imageResource = item.itemId
    binding.imageRight.loadImageInside(imageResource)

    if (basicModel is DataItem.PaymentTypeItem) {
      item as CheckoutPaymentItemModel
      // Binding a payment row stores the shown option's id as the current payment method.
      baseApplication.setPaymentMethod(item.id)

      binding.inputLayout.setBoxStrokeColorStateList(
        AppCompatResources.getColorStateList(context, R.color.search_hint_color))
      binding.inputLayout.hint = baseApplication.translate("Bring_change_for_title_default")

      val entries = item.changeList
      if (!entries.isNullOrEmpty()) {
        val adapter = ArrayAdapter(
          context,
          R.layout.item_currency_icon_text,
          R.id.currency_text,
          entries,
        )
        binding.inputEdit.setAdapter(adapter)
        binding.inputEdit.setOnItemClickListener { _, _, selectedPosition, _ ->
          if (selectedPosition > 0) {
            // The dropdown list has one more entry than changeWithoutCurrencyList, so positions
            // shift down by one. Picking position 2 reports element 1, and position 0 clears the
            // field.
            val selectedCurrency = item.changeWithoutCurrencyList?.get(selectedPosition - 1)
            selectedCurrency?.let { onCurrencyChanged?.invoke(it) }
          } else {
            binding.inputEdit.setText(null)
          }
        }
      }

      // Example: a single change entry hides the input; two entries show it only when actions are
      // allowed.
      val shouldShowInput = entries != null && entries.size > 1 && basicModel.allowActions
      binding.inputLayout.visibility = if (shouldShowInput) View.VISIBLE else View.GONE
    }

    if (basicModel is DataItem.DeliveryTypeItem) {
      item as CheckoutDeliveryItemModel
      val summary = item.orderSummary

      val title = summary?.delivery?.title
      // For delivery rows the summary title fills subtitleText and the summary subtitle fills
      // titleText, which is hidden when that subtitle is empty.
      binding.subtitleText.text = title

      val subtitle = summary?.delivery?.subtitle
      binding.titleText.text = subtitle

      if (subtitle.isNullOrEmpty()) {
        binding.titleText.visibility = View.GONE
      } else {
        binding.titleText.visibility = View.VISIBLE
      }
    } else {
      // Here subtitle is a translation key and is translated before display.
      item.subtitle?.let { translationKey ->
        binding.subtitleText.text = baseApplication.translate(translationKey)
      }

      binding.titleText.visibility =
        if (item.title.isNullOrEmpty()) View.GONE else View.VISIBLE
      binding.titleText.text = item.title
    }

    binding.imageLeft.visibility = if (basicModel.allowActions) View.VISIBLE else View.GONE

    // Without actions no click listener is set here, and the left image is hidden.
    if (basicModel.allowActions) {
      binding.containerMain.setOnClickListener { listener?.invoke(basicModel) }
    }
  }
}
