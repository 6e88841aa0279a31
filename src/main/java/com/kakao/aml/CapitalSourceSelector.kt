package com.kakao.aml

import ay.DialogBuilder
import gh.DriverLicenseType

internal class CapitalSourceSelector(
    private val sources: List<DriverLicenseType>,
    private val fragment: AmlEddFragment,
    private val dialog: DialogBuilder
) : (Int) -> Unit {
    override fun invoke(selection: Int) {
        // The selection must be a valid index into sources, or this throws.
        val selectedSource = sources[selection]
        fragment.form().capitalSourceType = selectedSource.code
        fragment.binding().tieCapitalSource.setText(selectedSource.desc)
        // Clears any description typed for an earlier choice.
        fragment.binding().tieCapitalSourceDesc.setText("")
        dialog.dialog.dismiss()

        // Only "ETC" moves focus to the free-text description.
        if (selectedSource.code == "ETC") {
            fragment.binding().tieCapitalSourceDesc.requestFocus()
        }
    }
}
