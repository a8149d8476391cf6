/*
 * Declares an empty class with no fields or methods.
 */
package com.dradavo.instashop.models.pojo_models

class UserKt {

}
