/*
 * Logs the register tap, then has the fragment's view model check the license agreement, tagged as
 * coming from the license-register dialog.
 */
package com.brisavik.newbike.presentation.home

import android.content.DialogInterface
import analytics3.EventTracker

internal class RegisterClickListener(
    private val fragment: HomeFragment
) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        EventTracker.homeLicenseRegisterDialogRegisterButtonClick()
        fragment.viewModel.checkLicenseAgreement(from = "dialog_license_register")
    }
}
