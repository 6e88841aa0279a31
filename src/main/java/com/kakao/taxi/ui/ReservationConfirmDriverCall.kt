package com.kakao.taxi.ui

import com.kakao.taxi.model.Driver

/** The call-number restriction notice was confirmed: the driver is called (DriverConfirmDialogSetup). */
internal fun ReservationConfirmActivity.onCallNumberRestrictionConfirmed(driver: Driver) {
    callDriver(driver)
}
