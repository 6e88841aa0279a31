/*
 * Shows the exception's message as an API error that finishes the screen, then always returns
 * true.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.garrivex.purchase

import com.brisavik.navi.vertical.common.exception.VerticalApiException

internal suspend fun PurchaseViewModel.showApiErrorOnCancelCoroutine(e: VerticalApiException): Boolean {
    showApiError(e.message, isNeedFinish = true)
    return true
}
