/*
 * Lets a banner product view receive client updates and completion.
 */
package com.dradavo.instashop.bannerProducts.callback

import com.dradavo.instashop.models.pojo_models.Client

interface BannerProductsCallback {
    fun onClientUpdated(data: HashMap<String?, Any?>?, client: Client)

    fun onFinished()
}
