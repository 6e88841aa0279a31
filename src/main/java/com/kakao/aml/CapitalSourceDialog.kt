package com.kakao.aml

import a20.StringResources
import ay.DialogBuilder
import gh.DriverLicenseType

internal class CapitalSourceDialog(
    private val sources: List<DriverLicenseType>,
    private val selectedIndex: Int,
    private val fragment: AmlEddFragment
) : (DialogBuilder) -> Unit {
    override fun invoke(builder: DialogBuilder) {
        builder.title(StringResources.aml_edd_fund_source_title)
        // The builder itself is passed on so the selector can dismiss this dialog after a pick.
        builder.list(CapitalSourceList(sources, selectedIndex, fragment, builder))
    }
}
