/*
 * Builds the adapter for the fund-source dialog, with one checkable row per code, in list order,
 * so a clicked row's index points back into codes.
 */
package com.kakao.t.platform_v2.aml

import aml2.AmlCode
import app.dialog.CheckableAdapter
import app.dialog.OptionDialog
import app.dialog.StandardDialogScope

internal class CapitalSourceListBuilder(
    private val codes: List<AmlCode>,
    private val selectedIndex: Int,
    private val fragment: AmlEddFragment,
    private val dialog: StandardDialogScope
) : Function1<OptionDialog.ListBuilder, Unit> {
    override operator fun invoke(optionDialog: OptionDialog.ListBuilder) {
        // Presized because exactly one row is added per code.
        val items: MutableList<CheckableAdapter.CheckableItemData> = ArrayList(codes.size)
        for (code in codes) {
            items.add(CheckableAdapter.CheckableItemData(code.desc))
        }
        // Passes selectedIndex through unchanged and attaches a click handler that shares the same
        // codes, fragment and dialog scope.
        optionDialog.adapter(
            CheckableAdapter(
                items,
                true,
                selectedIndex,
                CapitalSourceItemClickHandler(codes, fragment, dialog)
            )
        )
    }
}
