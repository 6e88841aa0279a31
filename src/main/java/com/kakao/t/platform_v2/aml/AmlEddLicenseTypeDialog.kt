/*
 * Builds the driver-license-type picker, a titled single-choice list of code descriptions with
 * selectedIndex checked. Choosing a row stores its code in the fragment's view model, shows its
 * description in the license-type field, and dismisses the dialog.
 */
package com.kakao.t.platform_v2.aml

import aml2.AmlCode
import app.dialog.CheckableAdapter
import app.dialog.StandardDialogScope
import app.resources8.StringIds

class AmlEddLicenseTypeDialog(
    private val codes: List<AmlCode>,
    private val selectedIndex: Int,
    private val fragment: AmlEddFragment
) : (StandardDialogScope) -> Unit {
    override fun invoke(showListDialog: StandardDialogScope) {
        showListDialog.title(StringIds.aml_edd_driver_license_type_title)
        showListDialog.list {
            adapter(CheckableAdapter(codes.map { amlCode ->
                    CheckableAdapter.CheckableItemData(
                        amlCode.desc
                    )
                }, true, selectedIndex) { amlCode ->
                    val aMLCode = codes[amlCode]
                    fragment.vm.setLicenseType(aMLCode.code)
                    fragment.binding.tieLicenseType.setText(aMLCode.desc)
                    showListDialog.dialog.dismiss()
                })
        }
    }
}
