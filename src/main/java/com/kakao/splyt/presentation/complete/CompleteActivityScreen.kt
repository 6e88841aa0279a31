package com.kakao.splyt.presentation.complete

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import app.api6.AppNavigator
import com.airbnb.mvrx.compose.collectAsState
import presentation.complete2.CompleteDialogScreen

/**
 * The completed ride as the older [CompleteActivity] shows it: the complete screen and its fare
 * dialog, with the host's inquiry page and [finish] closing the activity.
 */
@Composable
fun CompleteScreen(
    viewModel: BookingCompleteViewModel,
    navigationApi: AppNavigator,
    finish: () -> Unit
) {
    val state by viewModel.collectAsState()
    presentation.complete2.CompleteScreen(
        completeViewModel = viewModel,
        bookingId = state.requestBookingData()?.bookingId ?: 0L,
        warningToast = state.warningToast,
        popBackStack = finish,
        onInquiryClick = { navigationApi.serviceInquiry() },
        warningToastDismissRequest = { viewModel.setWarningToast(null) }
    )
    CompleteDialogScreen(completeViewModel = viewModel)
}
