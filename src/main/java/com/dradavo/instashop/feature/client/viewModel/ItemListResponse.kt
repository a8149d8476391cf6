package com.dradavo.instashop.feature.client.viewModel

/**
 * Reply of the fashion shop's category list: one page of [CategoryData].
 */
data class ItemListResponse(val data: ItemListData? = null)

data class ItemListData(val page: ItemListPage? = null)

data class ItemListPage(val items: List<CategoryData>? = null)
