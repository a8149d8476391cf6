/*
 * Subclasses Gson's TypeToken so that Gson keeps the generic List<String> type at runtime.
 */
package com.dradavo.instashop.products.ui.searchNew.viewModel

import com.google.gson.reflect.TypeToken

class SearchQueriesTypeToken : TypeToken<List<String>>()
