/*
 * A singleton property reference for UseState's getReturnableStationsAsync property, whose getter
 * is getGetReturnableStationsAsync and returns an mvrx Async.
 */
package com.kakao.rentcar.sharing.presentation.use

import kotlin.jvm.internal.PropertyReference1Impl

internal object ReturnableStationsAsyncRef : PropertyReference1Impl(
    UseState::class.java,
    "getReturnableStationsAsync",
    "getGetReturnableStationsAsync()Lcom/airbnb/mvrx/Async;",
    0
) {
    override fun get(receiver: Any?): Any? {
        // A receiver that is not a UseState throws here.
        return (receiver as UseState).getReturnableStationsAsync
    }
}
