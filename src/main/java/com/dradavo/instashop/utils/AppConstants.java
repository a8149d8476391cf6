/*
 * Holds no members, and the private constructor prevents creating instances.
 */
package com.dradavo.instashop.utils;

public class AppConstants {
    private AppConstants() {
    }
}
