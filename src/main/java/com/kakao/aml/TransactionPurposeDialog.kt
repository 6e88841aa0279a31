package com.kakao.aml

import a20.StringResources
import ay.DialogBuilder
import gh.DriverLicenseType

internal class TransactionPurposeDialog(
    private val purposes: List<DriverLicenseType>,
    private val selectedIndex: Int,
    private val fragment: AmlEddFragment
) : (DialogBuilder) -> Unit {
    override fun invoke(builder: DialogBuilder) {
        builder.title(StringResources.aml_edd_transaction_purpose)
        // The builder itself is passed on so the selector can dismiss this dialog after a pick.
        builder.list(TransactionPurposeList(purposes, selectedIndex, fragment, builder))
    }
}
