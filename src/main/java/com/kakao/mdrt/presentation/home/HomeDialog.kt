package com.kakao.mdrt.presentation.home

import com.kakao.mdrt.presentation.base.DialogState

/**
 * Home dialogs drawn by HomeScreenKt with HomeAlertDialog. Each carries the message it shows.
 */
sealed class HomeDialog : DialogState() {
    data class Reservation(val message: String) : HomeDialog()

    /** Asks to register a transport card; confirming starts the registration. */
    data class TransportCard(val message: String) : HomeDialog()

    data class Alert(val message: String) : HomeDialog()
}
