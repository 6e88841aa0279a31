/*
 * Closed set of navigation outcomes for driving; each case carries only the data its destination
 * needs, and an exhaustive when over it must handle all six.
 */
package com.kakao.splyt.presentation.driving

sealed class DrivingNavigation {
    data object None : DrivingNavigation()

    data class Fail(val throwable: Throwable) : DrivingNavigation()

    data class Toast(val messageId: Int) : DrivingNavigation()

    data object PopBackStack : DrivingNavigation()

    data class ShowChatScene(val bookingSrl: Long, val bookingData: app.booking.model.BookingData) : DrivingNavigation()

    data class ShowContractWebView(val url: String) : DrivingNavigation()
}
