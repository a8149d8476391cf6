/*
 * Callback that a category row uses to report the tapped category.
 */
package com.dradavo.instashop.viewholder

import com.dradavo.instashop.models.pojo_models.ShopSearchCategory

interface ShopSearchCategoryViewHolderListener {
    fun onCategoryClick(category: ShopSearchCategory)
}
