/*
 * Passes each string it receives unchanged to the view model's requestPrepareTripWithUrl.
 */
package com.brisavik.newbike.presentation.auth.qr

internal class QrUrlHandler(
    private val fragment: AuthQRFragment,
) : (String) -> Unit {
    override fun invoke(it: String) {
        fragment.viewModel.requestPrepareTripWithUrl(it)
    }
}
