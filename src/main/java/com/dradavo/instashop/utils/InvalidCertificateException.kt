/*
 * Reports a certificate problem as an IOException with the given message.
 */
package com.dradavo.instashop.utils

import java.io.IOException

class InvalidCertificateException(message: String) : IOException(message)
