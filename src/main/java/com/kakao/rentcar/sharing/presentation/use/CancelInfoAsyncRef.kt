/*
 * A singleton property reference for UseState's getCancelInfoAsync property, whose getter is
 * getGetCancelInfoAsync and returns an mvrx Async.
 */
package com.kakao.rentcar.sharing.presentation.use

import kotlin.jvm.internal.PropertyReference1Impl

internal object CancelInfoAsyncRef : PropertyReference1Impl(
    UseState::class.java,
    "getCancelInfoAsync",
    "getGetCancelInfoAsync()Lcom/airbnb/mvrx/Async;",
    0
) {
    override fun get(receiver: Any?): Any? {
        // A receiver that is not a UseState throws ClassCastException here.
        return (receiver as UseState).getCancelInfoAsync
    }
}
