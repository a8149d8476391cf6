/*
 * Captures the generic type List<Group> at runtime so Gson can parse a JSON array into a list of
 * Group objects.
 */
package com.dradavo.instashop.customOptions.viewModel

import com.google.gson.reflect.TypeToken
import com.dradavo.instashop.models.pojo_models.Group

class CustomOptionsFragmentViewModelUpdateOptionWithNestedItemType1 :
    TypeToken<List<Group>>()
