/*
 * Zero-argument callback that simply delegates to the held fragment's handleBack method.
 */
package com.brisavik.newbike.presentation.auth.qr

internal class ReloadPageOnCancel(private val fragment: AuthQRFragment) : () -> Unit {
    override fun invoke() {
        fragment.handleBack()
    }
}
