/*
 * Tells the fragment's commonQrFragment that validation failed; checkFailAfterDelay runs it only
 * once the fragment is resumed.
 */
package com.brisavik.newbike.presentation.auth.qr

internal class FailValidationBlock(
    private val fragment: AuthQRFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.commonQrFragment.onFailValidation()
    }
}
