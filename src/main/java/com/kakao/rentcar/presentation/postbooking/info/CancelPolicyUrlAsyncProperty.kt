/*
 * Property reference object for the getCancelPolicyUrlAsync field, whose generated getter name
 * repeats the prefix.
 */
package com.kakao.rentcar.presentation.postbooking.info

import kotlin.jvm.internal.PropertyReference1Impl

internal object CancelPolicyUrlAsyncProperty : PropertyReference1Impl(
    PostBookingMainState::class.java,
    "getCancelPolicyUrlAsync",
    "getGetCancelPolicyUrlAsync()Lcom/airbnb/mvrx/Async;",
    0
) {

    /**
     * The cast fails on a null receiver or one of another type.
     */
    override fun get(receiver: Any?): Any? = (receiver as PostBookingMainState).getCancelPolicyUrlAsync
}
