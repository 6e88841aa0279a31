package com.kakao.aml

import ay.DialogBuilder
import ay.DialogDsl
import ay.PinScene
import gh.DriverLicenseType

internal class CapitalSourceList(
    private val sources: List<DriverLicenseType>,
    private val selectedIndex: Int,
    private val fragment: AmlEddFragment,
    private val dialog: DialogBuilder
) : (DialogDsl.ListBuilder) -> Unit {
    override fun invoke(builder: DialogDsl.ListBuilder) {
        // One row per source, in list order, so the selector's index maps straight back into
        // sources.
        val adapter = PinScene(
            sources.map { PinScene.Item(it.desc) },
            true,
            selectedIndex,
            CapitalSourceSelector(sources, fragment, dialog)
        )
        builder.adapter(adapter)
    }
}
