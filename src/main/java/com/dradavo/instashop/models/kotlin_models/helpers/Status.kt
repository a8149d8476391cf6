/*
 * Three states: success, error and loading.
 */
package com.dradavo.instashop.models.kotlin_models.helpers

enum class Status {

    SUCCESS,
    ERROR,
    LOADING
}
