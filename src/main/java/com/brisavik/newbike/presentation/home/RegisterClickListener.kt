package com.brisavik.newbike.presentation.home

import android.content.DialogInterface
import lc0.Analytics

/**
 * Holds the fragment so a tap can reach its view model when the dialog button is pressed.
 */
internal class RegisterClickListener(
    private val fragment: HomeFragment
) : (DialogInterface) -> Unit {
    /**
     * Logs first and then starts the license-agreement check, tagged as coming from the register
     * dialog.
     */
    override fun invoke(it: DialogInterface) {
        Analytics.homeLicenseRegisterDialogRegisterButtonClick()
        fragment.viewModel.checkLicenseAgreement(from = "dialog_license_register")
    }
}
