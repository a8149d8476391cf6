/*
 * Gson type token that keeps the List<Group> element type despite erasure.
 */
package com.dradavo.instashop.repositories

import com.google.gson.reflect.TypeToken
import com.dradavo.instashop.models.pojo_models.Group

class CheckSelectedOptionsItemTypeToken : TypeToken<List<Group>>() {}
