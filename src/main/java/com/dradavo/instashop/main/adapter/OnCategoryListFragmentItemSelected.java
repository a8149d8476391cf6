/*
 * Callbacks a category list uses to report category picks, refresh requests and tab changes.
 */
package com.dradavo.instashop.main.adapter;

import com.dradavo.instashop.models.pojo_models.Category;

public interface OnCategoryListFragmentItemSelected {

    void onCategorySelected(Category category, int position, int storeId);

    void onRefresh();

    void onTabSelected(int position);

}
