/*
 * Declares a type with no fields or methods, so it carries no data of its own.
 */
package com.dradavo.instashop.models.pojo_models;

public class ParseFile {
}
