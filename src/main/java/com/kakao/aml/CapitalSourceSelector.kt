/*
 * Applies a tapped capital source: it stores the code in the view model, shows the desc in the
 * field, clears the free-text description and closes the dialog.
 */
package com.kakao.aml

import com.kakao.t.platform_v2.aml.AmlEddFragment
import app.dialog.StandardDialogScope
import aml2.AmlCode

internal class CapitalSourceSelector(
    private val sources: List<AmlCode>,
    private val fragment: AmlEddFragment,
    private val dialog: StandardDialogScope
) : (Int) -> Unit {
    override fun invoke(selection: Int) {
        // selection must be a valid index into sources; otherwise this throws.
        val selectedSource = sources[selection]
        fragment.vm.setCapitalSourceType(selectedSource.code)
        fragment.binding.tieCapitalSource.setText(selectedSource.desc)
        // Clears any description left from an earlier choice.
        fragment.binding.tieCapitalSourceDesc.setText("")
        dialog.dialog.dismiss()

        // For the ETC code, focus moves to the description field that was just emptied.
        if (selectedSource.code == "ETC") {
            fragment.binding.tieCapitalSourceDesc.requestFocus()
        }
    }
}
