package com.brisavik.navi.vertical.parking.presentation.ui.garrivex.purchase

import com.brisavik.navi.vertical.common.exception.VerticalApiException

class OnPurchaseErrorLambda(
    private val viewModel: PurchaseViewModel,
) {
    suspend operator fun invoke(error: VerticalApiException): Boolean {
        // Only a ServerErrException with error code "10716" gets a dialog. Every other error is
        // shown with showDialog false.
        val serverError = error as? VerticalApiException.ServerErrException
        viewModel.showApiErrorByErrorCode(
            error.message,
            showDialog = serverError?.errorCode == "10716",
            title = error.message,
        )
        return true
    }
}
