/*
 * Has the same body as ShowApiErrorCoroutine: shows the exception message with showApiError, then
 * returns true.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

import com.brisavik.navi.vertical.common.exception.VerticalApiException

internal suspend fun BookingViewModel.ShowApiErrorDialogCoroutine(e: VerticalApiException) = run { showApiError(e.message);true }
