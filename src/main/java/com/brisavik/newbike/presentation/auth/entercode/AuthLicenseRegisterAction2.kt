/*
 * Same behaviour as AuthLicenseRegisterAction1: each call launches licenseRegisterLauncher with
 * "BIKE".
 */
package com.brisavik.newbike.presentation.auth.entercode

internal class AuthLicenseRegisterAction2(private val fragment: AuthEnterCodeFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.licenseRegisterLauncher.launch("BIKE")
    }
}
