package com.dradavo.instashop.cart.viewModel

import com.dradavo.instashop.models.pojo_models.Country

/**
 * Updates the tipping and donation options in the order summary on the basis of the selected country.
 *
 * @param model Instance of CheckoutViewModel.
 * @param country selected country data of user.
 * @param countries values passed on to build the tipping options.
 * @param enabled flag passed on to build the tipping options.
 **/
class CheckoutSummaryUpdate(
    private val model: CheckoutViewModel,
    private val country: Country,
    private val countries: Map<String, String>,
    private val enabled: Boolean?
) {
    fun update() {
        // Tipping options are rebuilt from the country's currency, so a country change re-prices
        // the tip choices before the tipping item is read below.
        model.orderSummary?.setTippingOptions(
            model.buildTippingOptions(
                country.currency,
                countries,
                enabled
            )
        )

        model.orderSummary?.setDonationOptions(model.buildDonationOptions(country))

        // Read after setTippingOptions so the item reflects the options just set; null if
        // orderSummary is null.
        model.setTippingItem(model.orderSummary?.tippingItem)

        // The donation item needs pricing, so without it only the options are refreshed and the
        // donation item stays as it was.
        model.pricing?.let {
            model.orderSummary?.setDonationItem(model.buildDonationItem(it, country.code))
            model.setDonationTippingItem(model.orderSummary?.donationItem)
        }

    }

}
