package com.kakao.aml

import ay.DialogBuilder
import gh.DriverLicenseType

internal class TransactionPurposeSelector(
    private val purposes: List<DriverLicenseType>,
    private val fragment: AmlEddFragment,
    private val dialog: DialogBuilder
) : (Int) -> Unit {
    override fun invoke(selection: Int) {
        // The selection must be a valid index into purposes, or this throws.
        val selectedPurpose = purposes[selection]
        fragment.form().transactionPurposeCode = selectedPurpose.code
        fragment.binding().tieTransactionPurpose.setText(selectedPurpose.desc)
        // Clears any description typed for an earlier choice.
        fragment.binding().tieTransactionPurposeDesc.setText("")
        dialog.dialog.dismiss()

        // Only "ETC" moves focus to the free-text description.
        if (selectedPurpose.code == "ETC") {
            fragment.binding().tieTransactionPurposeDesc.requestFocus()
        }
    }
}
