/*
 * Applies a tapped fund-source choice: stores its code in the view model, shows its description,
 * clears the detail field, and closes the dialog.
 */
package com.kakao.t.platform_v2.aml

import aml2.AmlCode
import app.dialog.StandardDialogScope

internal class CapitalSourceItemClickHandler(
    private val codes: List<AmlCode>,
    private val fragment: AmlEddFragment,
    private val dialog: StandardDialogScope
) : Function1<Int, Unit> {
    override operator fun invoke(index: Int) {
        // Rows were built from this same codes list in the same order, so the index maps straight
        // back.
        val selectedCode = codes[index]
        fragment.vm.setCapitalSourceType(selectedCode.code)
        fragment.binding.tieCapitalSource.setText(selectedCode.desc)
        // Cleared on every pick so a description typed for an earlier choice does not remain.
        fragment.binding.tieCapitalSourceDesc.setText("")
        dialog.dialog.dismiss()
        // "ETC" needs a free-text description, so move focus there
        if (selectedCode.code == "ETC") {
            fragment.binding.tieCapitalSourceDesc.requestFocus()
        }
    }
}
