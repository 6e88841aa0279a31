/*
 * Reports the exception's message through showApiError with isNeedFinish set, and always returns
 * true.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.garrivex.purchase

import com.brisavik.navi.vertical.common.exception.VerticalApiException

internal suspend fun PurchaseViewModel.showApiErrorOnCloseCoroutine(e: VerticalApiException): Boolean {
    showApiError(e.message, isNeedFinish = true)
    return true
}
