/*
 * Fills a standard dialog for choosing a fund source: it sets the title, then builds the list,
 * passing this dialog scope on so item clicks can dismiss it.
 */
package com.kakao.t.platform_v2.aml

import aml2.AmlCode
import app.dialog.StandardDialogScope
import app.resources8.StringIds

internal class CapitalSourceDialogBuilder(
    private val codes: List<AmlCode>,
    private val selectedIndex: Int,
    private val fragment: AmlEddFragment
) : Function1<StandardDialogScope, Unit> {
    override operator fun invoke(standardDialog: StandardDialogScope) {
        standardDialog.title(StringIds.aml_edd_fund_source_title)
        standardDialog.list(CapitalSourceListBuilder(codes, selectedIndex, fragment, standardDialog))
    }
}
