/*
 * Exposes HomeState.selectedActiveRentcarBookingAsync as a property reference; get casts the
 * receiver to HomeState and returns that Async field.
 */
package com.kakao.rentcar.common.presentation.home

import kotlin.jvm.internal.PropertyReference1Impl

internal object HomeFragmentSelectedActiveBookingProperty: PropertyReference1Impl(
    HomeState::class.java,
    "selectedActiveRentcarBookingAsync",
    "getSelectedActiveRentcarBookingAsync()Lcom/airbnb/mvrx/Async;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as HomeState).selectedActiveRentcarBookingAsync
}
