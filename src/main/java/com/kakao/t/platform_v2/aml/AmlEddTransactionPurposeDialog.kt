/*
 * Builds the transaction-purpose picker, a titled single-choice list of code descriptions with
 * selectedIndex checked. Picking a row records its code in the view model, shows its description,
 * clears the free-text purpose field and dismisses the dialog.
 */
package com.kakao.t.platform_v2.aml

import aml2.AmlCode
import app.dialog.CheckableAdapter
import app.dialog.StandardDialogScope
import app.resources8.StringIds

class AmlEddTransactionPurposeDialog(
    private val codes: List<AmlCode>,
    private val selectedIndex: Int,
    private val fragment: AmlEddFragment
) : (StandardDialogScope) -> Unit {
    override fun invoke(showListDialog: StandardDialogScope) {
        showListDialog.title(StringIds.aml_edd_transaction_purpose)
        showListDialog.list {
            adapter(CheckableAdapter(codes.map { amlCode ->
                    CheckableAdapter.CheckableItemData(
                        amlCode.desc
                    )
                }, true, selectedIndex) { amlCode ->
                val aMLCode = codes[amlCode]
                fragment.vm.setTransactionPurposeCode(aMLCode.code)
                fragment.binding.tieTransactionPurpose.setText(aMLCode.desc)
                // Clearing on every pick keeps a description typed for an earlier choice from
                // staying attached to the new code.
                fragment.binding.tieTransactionPurposeDesc.setText("")
                showListDialog.dialog.dismiss()
                // Only the "ETC" code moves focus to the just-cleared description field; other
                // codes leave focus unchanged.
                if (aMLCode.code == "ETC") {
                    fragment.binding.tieTransactionPurposeDesc.requestFocus()
                }
            })
        }
    }
}
