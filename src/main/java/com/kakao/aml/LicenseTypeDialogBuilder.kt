/*
 * Builds a single-choice dialog of driver license types and is applied as a function to a
 * StandardDialogScope. Picking a row stores that type's code in the fragment's view model, shows
 * its description in the license type field, and closes the dialog.
 */
package com.kakao.aml

import aml2.AmlCode
import app.dialog.CheckableAdapter
import app.dialog.StandardDialogScope
import app.resources8.StringIds
import com.kakao.t.platform_v2.aml.AmlEddFragment

internal class LicenseTypeDialogBuilder(
    private val licenseTypes: List<AmlCode>,
    private val selectedIndex: Int,
    private val fragment: AmlEddFragment,
) : (StandardDialogScope) -> Unit {
    override fun invoke(dialog: StandardDialogScope) {
        dialog.title(StringIds.aml_edd_driver_license_type_title)
        dialog.list {
            // Rows keep the order of licenseTypes, so the clicked position indexes straight back
            // into that list, and selectedIndex sets which row starts checked.
            adapter(
                CheckableAdapter(
                    data = licenseTypes.map { CheckableAdapter.CheckableItemData(title = it.desc) },
                    selectable = true,
                    selectedPosition = selectedIndex,
                    onItemClick = {
                        val selected = licenseTypes[it]
                        fragment.vm.setLicenseType(selected.code)
                        fragment.binding.tieLicenseType.setText(selected.desc)
                        dialog.dialog.dismiss()
                    },
                ),
            )
        }
    }
}
