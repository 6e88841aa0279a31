package com.kakao.library.paymentdialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * The older payment setup sheet: offers the payment methods its [viewModel] has loaded and hands
 * the chosen one back to it, which publishes the new result. Subclasses name the view model.
 */
abstract class PaymentSetupDialogFragment : DialogFragment() {

    abstract val viewModel: PaymentSetupViewModel

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val methods = viewModel.paymentMethods.value.orEmpty()
        val checked = methods.indexOfFirst { it.id == viewModel.selectedPaymentMethodId }
        return AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(methods.map { it.name }.toTypedArray(), checked) { dialog, which ->
                val method = methods[which]
                viewModel.update { paymentMethod(method.id) }
                dialog.dismiss()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    override fun onStart() {
        super.onStart()
        // The sheet opens on what is loaded now; loading again refreshes the list for next time.
        if (viewModel.paymentMethods.value.isNullOrEmpty()) viewModel.fetchResult()
    }
}
