/*
 * A property reference to refreshCancelInfoAsync on PostBookingMainState, carrying its name and
 * JVM getter signature, usable wherever a KProperty1 is expected.
 */
package com.kakao.rentcar.presentation.postbooking.info

import kotlin.jvm.internal.PropertyReference1Impl

internal object RefreshCancelInfoAsyncProperty : PropertyReference1Impl(
    PostBookingMainState::class.java,
    "refreshCancelInfoAsync",
    "getRefreshCancelInfoAsync()Lcom/airbnb/mvrx/Async;",
    0
) {
    override fun get(
        receiver: Any?
    ): Any? {
        // The cast throws ClassCastException for any other receiver type.
        val refreshCancelInfoAsync = (receiver as PostBookingMainState).refreshCancelInfoAsync
        return refreshCancelInfoAsync
    }
}
