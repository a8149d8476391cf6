/*
 * Implements KeyProvider, which declares no methods, so this class adds no behavior of its own.
 */
package com.dradavo.instashop.utils;

public class SharedPrefsKeyProvider implements KeyProvider {
}
