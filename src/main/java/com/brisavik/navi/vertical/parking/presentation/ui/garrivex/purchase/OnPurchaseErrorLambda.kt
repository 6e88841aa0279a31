/*
 * Turns a failed purchase call into an error dialog and returns true to handleApi.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.garrivex.purchase

import com.brisavik.navi.vertical.common.exception.VerticalApiException

class OnPurchaseErrorLambda(
    private val viewModel: PurchaseViewModel,
) {
    suspend operator fun invoke(error: VerticalApiException): Boolean {
        val serverError = error as? VerticalApiException.ServerErrException
        viewModel.showApiErrorByErrorCode(
            title = error.message,
            errorCode = serverError?.errorCode?.takeIf { it == "10716" },
        )
        return true
    }
}
