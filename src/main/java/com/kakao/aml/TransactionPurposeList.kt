package com.kakao.aml

import ay.DialogBuilder
import ay.DialogDsl
import ay.PinScene
import gh.DriverLicenseType

internal class TransactionPurposeList(
    private val purposes: List<DriverLicenseType>,
    private val selectedIndex: Int,
    private val fragment: AmlEddFragment,
    private val dialog: DialogBuilder
) : (DialogDsl.ListBuilder) -> Unit {
    override fun invoke(builder: DialogDsl.ListBuilder) {
        // One row per purpose, in list order, so the selector's index maps straight back into
        // purposes.
        val adapter = PinScene(
            purposes.map { PinScene.Item(it.desc) },
            true,
            selectedIndex,
            TransactionPurposeSelector(purposes, fragment, dialog)
        )
        builder.adapter(adapter)
    }
}
