package com.kakao.parking.presentation.parkinglot

import viewmodel.CallCreateStatus

/**
 * Supplies a fresh CallCreateStatus with default values on every call.
 */
internal object DefaultStateFactory : () -> CallCreateStatus {
    override fun invoke(): CallCreateStatus = CallCreateStatus()
}
