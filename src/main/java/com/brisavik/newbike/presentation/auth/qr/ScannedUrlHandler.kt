/*
 * Passes each scanned string unchanged to the view model's requestPrepareTripWithUrl, with no
 * checks here.
 */
package com.brisavik.newbike.presentation.auth.qr

internal class ScannedUrlHandler(private val qrFragment: AuthQRFragment) : (String) -> Unit {
    override fun invoke(it: String) = qrFragment.viewModel.requestPrepareTripWithUrl(it)
}
