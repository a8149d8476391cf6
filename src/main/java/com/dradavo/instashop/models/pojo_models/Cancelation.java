/*
 * Has no fields, so Gson discards whatever object the JSON holds here.
 */
package com.dradavo.instashop.models.pojo_models;

public class Cancelation {

}
