/*
 * Decides whether a shop can open for instant orders and which screen to start for it. Everything
 * after the repository status call happens only inside its callback. That includes storing the
 * status on the client, registering it app-wide as the current or cleaning client, and starting
 * the activity. The caller's callback runs last in both outcomes.
 */
package com.dradavo.instashop.extensions

import android.content.Context
import android.content.Intent
import com.dradavo.instashop.BaseActivity
import com.dradavo.instashop.delivery.data.FlowerOrderModel
import com.dradavo.instashop.delivery.view.flowers.FlowerDeliveryDetailsActivity
import com.dradavo.instashop.main.view.MainActivity
import com.dradavo.instashop.models.pojo_models.Client
import com.dradavo.instashop.repositories.CategoriesRepository
import com.dradavo.instashop.repositories.SuperStoreAndMarketPlaceRepository
import com.dradavo.instashop.scheduled.view.ScheduledActivity

/**
 * Opens the shop once its status (client_status) takes instant orders: a cleaner's scheduling, a florist's flower
 * delivery, else the shop screen under clientKey with the flower order and the barcode searched for; callback hears
 * whether it opened.
 */
fun Client.handleClient(context: Context, repository: SuperStoreAndMarketPlaceRepository, clientKey: Long,
                        flowerOrder: FlowerOrderModel?, searchedBarcode: String?, callback: ((Boolean) -> Unit)?) {
    repository.getClientStatus(Client::class.java.simpleName, this, flowerOrder) { result ->
        val status = (result as? CategoriesRepository.NetworkResource.Success)?.data
        // A failed or non-Success result yields a null status and keeps the shop closed. So does a
        // status whose operational settings disable non-scheduled orders.
        val opens = status != null && !status.operationalStatus.nonScheduledOrdersIsDisabled
        if (opens) {
            // The status is stored on the client only when it opens, before any activity is
            // started.
            clientStatus = status
            val app = BaseActivity.APP
            val intent = when {
                // cleaner is nullable, so only an explicit true picks scheduling. This branch is
                // checked before the florist one, so a client that is both goes to scheduling.
                cleaner == true -> Intent(context, ScheduledActivity::class.java).also { app.setCleaningClient(this) }
                isFlowerShop -> Intent(context, FlowerDeliveryDetailsActivity::class.java)
                else -> Intent(context, MainActivity::class.java).putExtra("com.dradavo.instashop.clientKey", clientKey)
                    .putExtra("flowerDeliveryDetails", flowerOrder).putExtra("searchedBarcode", searchedBarcode)
                    .also { app.setCurrentClient(this, clientKey) }
            }
            context.startActivity(intent)
        }
        // Reports false on both a failed status call and disabled instant orders; when the shop
        // opens, it reports true after startActivity has been called.
        callback?.invoke(opens)
    }
}
