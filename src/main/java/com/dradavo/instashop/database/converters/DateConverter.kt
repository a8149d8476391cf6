/*
 * Declares an empty DateConverter class that has only an empty companion object.
 */
package com.dradavo.instashop.database.converters

class DateConverter {
    companion object
}
