/*
 * Property reference object for PostBookingMainState.connectionMessageAsync, whose getter
 * signature returns an Async.
 */
package com.kakao.rentcar.presentation.postbooking.info

import kotlin.jvm.internal.PropertyReference1Impl

internal object ConnectionMessageAsyncProperty : PropertyReference1Impl(
    PostBookingMainState::class.java,
    "connectionMessageAsync",
    "getConnectionMessageAsync()Lcom/airbnb/mvrx/Async;",
    0
) {

    /**
     * The cast fails on a null receiver or one of another type.
     */
    override fun get(receiver: Any?): Any? = (receiver as PostBookingMainState).connectionMessageAsync
}
