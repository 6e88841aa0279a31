package com.kakao.aml

import aml2.AmlCode
import app.dialog.CheckableAdapter
import app.dialog.StandardDialogScope
import app.resources8.StringIds

/**
 * The transaction purpose picker of the older EDD screen.
 */
internal class TransactionPurposeDialogBuilder(
    private val purposes: List<AmlCode>,
    private val selectedIndex: Int,
    private val fragment: AmlEddFragment,
) : (StandardDialogScope) -> Unit {
    override fun invoke(dialog: StandardDialogScope) {
        dialog.title(StringIds.aml_edd_transaction_purpose)
        dialog.list {
            // Rows follow purposes in order, so a picked position indexes that same list.
            adapter(
                CheckableAdapter(
                    data = purposes.map { CheckableAdapter.CheckableItemData(title = it.desc) },
                    selectable = true,
                    selectedPosition = selectedIndex,
                    onItemClick = {
                        val selected = purposes[it]
                        fragment.vm.setTransactionPurposeCode(selected.code)
                        fragment.binding.tieTransactionPurpose.setText(selected.desc)
                        // A description typed for an earlier choice does not carry over.
                        fragment.binding.tieTransactionPurposeDesc.setText("")
                        dialog.dialog.dismiss()

                        // Only "ETC" asks for a free-text description.
                        if (selected.code == AmlCode.CODE_ETC) {
                            fragment.binding.tieTransactionPurposeDesc.requestFocus()
                        }
                    },
                ),
            )
        }
    }
}
