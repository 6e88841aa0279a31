package com.kakao.rentcar.presentation.inbooking.payment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.airbnb.mvrx.Mavericks

/**
 * The dialog of the older payment screen where the user writes where the car should be parked at
 * the pickup place. [onCancelWithText] gets the text when the dialog is left by back or an outside
 * tap, [onConfirm] when the user confirms it.
 */
class ParkingLocationDialogFragment(
    private val onCancelWithText: (String) -> Unit,
    private val onConfirm: (String) -> Unit,
) : DialogFragment() {

    private var editText: EditText? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = arguments?.getParcelable<ParkingLocationArgs>(Mavericks.KEY_ARG)
        val edit = EditText(requireContext()).apply {
            if (savedInstanceState == null) setText(args?.address.orEmpty())
        }
        editText = edit
        return AlertDialog.Builder(requireContext())
            .setView(edit)
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm(edit.text.toString().trim()) }
            .create()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        editText?.let { onCancelWithText(it.text.toString().trim()) }
    }

    override fun onDestroyView() {
        editText = null
        super.onDestroyView()
    }
}
