/*
 * A singleton property reference that reads UseState's cancelBookingAsync, an mvrx Async, through
 * its getter signature.
 */
package com.kakao.rentcar.sharing.presentation.use

import kotlin.jvm.internal.PropertyReference1Impl

internal object CancelBookingAsyncRef : PropertyReference1Impl(
    UseState::class.java,
    "cancelBookingAsync",
    "getCancelBookingAsync()Lcom/airbnb/mvrx/Async;",
    0
) {
    override fun get(receiver: Any?): Any? {
        // A receiver that is not a UseState throws ClassCastException here.
        return (receiver as UseState).cancelBookingAsync
    }
}
