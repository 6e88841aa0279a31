/*
 * Same body as PrepareLicenseRegisterAction1: each invocation launches licenseRegisterLauncher
 * with "BIKE".
 */
package com.brisavik.newbike.presentation.auth.entercode

internal class PrepareLicenseRegisterAction2(private val fragment: AuthEnterCodeFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.licenseRegisterLauncher.launch("BIKE")
    }
}
