/*
 * Declares an empty class that has no fields or methods.
 */
package com.dradavo.instashop.models.pojo_models

class CategoryListLicence
