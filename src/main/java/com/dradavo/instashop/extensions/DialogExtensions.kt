package com.dradavo.instashop.extensions

import android.util.Log
import com.dradavo.instashopdialog.InstashopDialog

/** Shows the dialog with one button; the click handler gets the dialog (to dismiss it). */
fun InstashopDialog.showDialog(
    heading: String?,
    message: String?,
    button1: String?,
    onButton1Click: (InstashopDialog) -> Unit
) {
    setTitleText(heading)
        .setContentText(message)
        .setConfirmText(button1)
        .setConfirmClickListener(onButton1Click)
        .showCancelButton(false)
    show()
}

/** Shows the dialog with a positive and a negative button. */
fun InstashopDialog.showDialog(
    title: String?,
    body: String?,
    positiveText: String?,
    negativeText: String?,
    onPositiveClick: (InstashopDialog) -> Unit,
    onNegativeClick: (InstashopDialog) -> Unit
) {
    setTitleText(title)
        .setContentText(body)
        .setConfirmText(positiveText)
        .setCancelText(negativeText)
        .setConfirmClickListener(onPositiveClick)
        .setCancelClickListener(onNegativeClick)
        .showCancelButton(true)
    show()
}

/** A debug log line tagged with the caller's class name. */
fun logDebug(source: Any, message: String) {
    Log.d(source.javaClass.simpleName, message)
}

/** Shows a one-button alert (with a cancel button when showCancel). */
fun InstashopDialog.showAlert(
    title: String?,
    confirmText: String?,
    onSweetClick: (InstashopDialog) -> Unit,
    showCancel: Boolean
) {
    setTitleText(title)
        .setConfirmText(confirmText)
        .setConfirmClickListener(onSweetClick)
        .showCancelButton(showCancel)
    show()
}

/** A debug log line under the app's tag. */
fun log(message: String) {
    Log.d("Instashop", message)
}
