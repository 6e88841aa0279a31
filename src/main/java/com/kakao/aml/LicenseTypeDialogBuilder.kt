package com.kakao.aml

import dialog.DialogBuilder
import dialog.ListAdapter
import license.DriverLicenseType
import res.StringResources

internal class LicenseTypeDialogBuilder(
    private val licenseTypes: List<DriverLicenseType>,
    private val selectedIndex: Int,
    private val fragment: AmlEddFragment,
) : (DialogBuilder) -> Unit {
    override fun invoke(dialog: DialogBuilder) {
        dialog.title(StringResources.aml_edd_driver_license_type_title)
        dialog.list {
            // Items follow licenseTypes in order, so a checked position indexes that same list.
            // The view model stores the code while the field shows desc, and any pick closes the
            // dialog.
            adapter(
                ListAdapter(
                    items = licenseTypes.map { ListAdapter.Item(label = it.desc) },
                    divideVisible = true,
                    initialCheckedPosition = selectedIndex,
                    onItemCheckedChanged = {
                        val selected = licenseTypes[it]
                        fragment.viewModel().licenseType = selected.code
                        fragment.binding().tieLicenseType.setText(selected.desc)
                        dialog.dialog.dismiss()
                    },
                ),
            )
        }
    }
}
