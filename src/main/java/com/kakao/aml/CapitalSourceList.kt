/*
 * Builds the option list of the capital source dialog: one checkable row per source showing its
 * desc, with selectedIndex checked in advance and taps routed to CapitalSourceSelector.
 */
package com.kakao.aml

import com.kakao.t.platform_v2.aml.AmlEddFragment
import app.dialog.StandardDialogScope
import app.dialog.OptionDialog
import app.dialog.CheckableAdapter
import aml2.AmlCode

internal class CapitalSourceList(
    private val sources: List<AmlCode>,
    private val selectedIndex: Int,
    private val fragment: AmlEddFragment,
    private val dialog: StandardDialogScope
) : (OptionDialog.ListBuilder) -> Unit {
    override fun invoke(builder: OptionDialog.ListBuilder) {
        // Rows keep the order of sources, so the index of a tapped row maps straight back into
        // that same list inside the selector.
        val adapter = CheckableAdapter(
            sources.map { CheckableAdapter.CheckableItemData(it.desc) },
            true,
            selectedIndex,
            CapitalSourceSelector(sources, fragment, dialog)
        )
        builder.adapter(adapter)
    }
}
