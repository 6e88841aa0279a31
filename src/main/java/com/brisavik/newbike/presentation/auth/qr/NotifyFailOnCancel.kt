/*
 * Callback that forwards each invocation to the fragment's notifyFailValidation, holding no state.
 */
package com.brisavik.newbike.presentation.auth.qr

internal class NotifyFailOnCancel(
    private val fragment: AuthQRFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.notifyFailValidation()
    }
}
