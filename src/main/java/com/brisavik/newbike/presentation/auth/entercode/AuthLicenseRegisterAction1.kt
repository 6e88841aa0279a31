/*
 * Callback that launches the fragment's licenseRegisterLauncher with the fixed input "BIKE" on
 * every invocation.
 */
package com.brisavik.newbike.presentation.auth.entercode

internal class AuthLicenseRegisterAction1(private val fragment: AuthEnterCodeFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.licenseRegisterLauncher.launch("BIKE")
    }
}
