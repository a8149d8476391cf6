package com.dradavo.instashop.camera

/**
 * Stand-in for the device's camera and the barcode decoder behind the scanner's preview: there is no camera here, so a
 * code held up to it (see(code), as the host or a test does) goes to the scanner that is reading, as a decoded frame would.
 */
object BarcodeCamera {

    private var reader: ((String) -> Unit)? = null

    fun start(onCode: (String) -> Unit) {
        reader = onCode
    }

    fun stop() {
        reader = null
    }

    fun see(code: String) {
        reader?.invoke(code)
    }
}
