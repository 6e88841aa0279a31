package com.kakao.aml

import aml2.AmlCode
import app.dialog.CheckableAdapter
import app.dialog.StandardDialogScope
import app.resources8.StringIds

/**
 * The driver's license type picker of the older EDD screen (LicenseTypeDialogBuilder serves the
 * platform_v2 EDD screen).
 */
internal class EddLicenseTypeDialogBuilder(
    private val licenseTypes: List<AmlCode>,
    private val selectedIndex: Int,
    private val fragment: AmlEddFragment,
) : (StandardDialogScope) -> Unit {
    override fun invoke(dialog: StandardDialogScope) {
        dialog.title(StringIds.aml_edd_driver_license_type_title)
        dialog.list {
            // The view model keeps the code while the field shows desc; any pick closes the dialog.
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
