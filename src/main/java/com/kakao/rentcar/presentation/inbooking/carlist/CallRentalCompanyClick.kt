/*
 * Click action for the car list that only records the call-rental-company tracking event.
 */
package com.kakao.rentcar.presentation.inbooking.carlist

import com.kakao.rentcar.vertical.VerticalTracking

internal object CallRentalCompanyClick : Function0<Unit> {
    public override fun invoke(): Unit {
  VerticalTracking.CarListClickEvents.clickCallRentalCompany()
    }
}
