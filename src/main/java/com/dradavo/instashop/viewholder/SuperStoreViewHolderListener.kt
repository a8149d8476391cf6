/*
 * Callback that receives the BusinessType of a tapped super-store tile.
 */
package com.dradavo.instashop.viewholder

import com.dradavo.instashop.models.pojo_models.BusinessType

interface SuperStoreViewHolderListener {
    fun onBusinessTypeClick(businessType: BusinessType)
}
