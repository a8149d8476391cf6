/*
 * Package-private interface with no methods, implemented by SharedPrefsKeyProvider.
 */
package com.dradavo.instashop.utils;

interface KeyProvider {
}
