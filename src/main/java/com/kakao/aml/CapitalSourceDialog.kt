/*
 * Fills the capital source dialog: it sets the fund source title and a checkable list whose tap
 * handler can close this same dialog.
 */
package com.kakao.aml

import com.kakao.t.platform_v2.aml.AmlEddFragment
import app.resources8.StringIds
import app.dialog.StandardDialogScope
import aml2.AmlCode

internal class CapitalSourceDialog(
    private val sources: List<AmlCode>,
    private val selectedIndex: Int,
    private val fragment: AmlEddFragment
) : (StandardDialogScope) -> Unit {
    override fun invoke(builder: StandardDialogScope) {
        builder.title(StringIds.aml_edd_fund_source_title)
        // builder is passed down so that the selector can dismiss this dialog.
        builder.list(CapitalSourceList(sources, selectedIndex, fragment, builder))
    }
}
