/*
 * Applies a tapped transaction purpose: it stores the code in the view model, shows the desc in
 * the field, clears the free-text description and closes the dialog.
 */
package com.kakao.aml

import com.kakao.t.platform_v2.aml.AmlEddFragment
import app.dialog.StandardDialogScope
import aml2.AmlCode

internal class TransactionPurposeSelector(
    private val purposes: List<AmlCode>,
    private val fragment: AmlEddFragment,
    private val dialog: StandardDialogScope
) : (Int) -> Unit {
    override fun invoke(selection: Int) {
        // selection must be a valid index into purposes; otherwise this throws.
        val selectedPurpose = purposes[selection]
        fragment.vm.setTransactionPurposeCode(selectedPurpose.code)
        fragment.binding.tieTransactionPurpose.setText(selectedPurpose.desc)
        // Clears any description left from an earlier choice.
        fragment.binding.tieTransactionPurposeDesc.setText("")
        dialog.dialog.dismiss()

        // For the ETC code, focus moves to the description field that was just emptied.
        if (selectedPurpose.code == "ETC") {
            fragment.binding.tieTransactionPurposeDesc.requestFocus()
        }
    }
}
