/*
 * Shows the exception's message through showApiError, then yields true as the run block's value.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

import com.brisavik.navi.vertical.common.exception.VerticalApiException

internal suspend fun BookingViewModel.ShowApiErrorCoroutine(e: VerticalApiException) = run { showApiError(e.message);true }
