package com.dradavo.instashop.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.dradavo.instashop.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Bottom sheet offering to send a prescription; its button hands over to the listener. */
class BottomFragmentSendPrescription : BottomSheetDialogFragment() {

    private var onSendListener: (() -> Unit)? = null

    fun setOnSendListener(listener: () -> Unit) {
        onSendListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val send = Button(requireContext())
        send.text = getString(R.string.send_prescription)
        send.setOnClickListener {
            dismiss()
            onSendListener?.invoke()
        }
        return send
    }

    companion object {
        fun newInstance() = BottomFragmentSendPrescription()
    }
}
