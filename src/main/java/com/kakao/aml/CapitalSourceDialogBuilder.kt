package com.kakao.aml

import aml2.AmlCode
import app.dialog.CheckableAdapter
import app.dialog.StandardDialogScope
import app.resources8.StringIds

/**
 * The capital source picker of the older EDD screen.
 */
internal class CapitalSourceDialogBuilder(
    private val sources: List<AmlCode>,
    private val selectedIndex: Int,
    private val fragment: AmlEddFragment,
) : (StandardDialogScope) -> Unit {
    override fun invoke(dialog: StandardDialogScope) {
        dialog.title(StringIds.aml_edd_fund_source_title)
        dialog.list {
            // Rows follow sources in order, so a picked position indexes that same list.
            adapter(
                CheckableAdapter(
                    data = sources.map { CheckableAdapter.CheckableItemData(title = it.desc) },
                    selectable = true,
                    selectedPosition = selectedIndex,
                    onItemClick = {
                        val selected = sources[it]
                        fragment.vm.setCapitalSourceType(selected.code)
                        fragment.binding.tieCapitalSource.setText(selected.desc)
                        // A description typed for an earlier choice does not carry over.
                        fragment.binding.tieCapitalSourceDesc.setText("")
                        dialog.dialog.dismiss()

                        // Only "ETC" asks for a free-text description.
                        if (selected.code == AmlCode.CODE_ETC) {
                            fragment.binding.tieCapitalSourceDesc.requestFocus()
                        }
                    },
                ),
            )
        }
    }
}
