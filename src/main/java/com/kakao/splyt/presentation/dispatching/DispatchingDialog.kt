/*
 * Names which dialog is shown: none, cancel, or driver-not-found with the booking serial and both
 * places.
 */
package com.kakao.splyt.presentation.dispatching

import app.model.Place2

sealed class DispatchingDialog {
    data object None : DispatchingDialog()

    data object Cancel : DispatchingDialog()

    data class DriverNotFound(val bookingSrl: Long, val pickUpPlace: Place2, val dropOffPlace: Place2) : DispatchingDialog()
}
