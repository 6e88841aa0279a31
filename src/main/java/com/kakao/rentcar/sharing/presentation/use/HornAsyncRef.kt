/*
 * A singleton property reference that reads AppKeyState's hornAsync, an mvrx Async, through its
 * getter.
 */
package com.kakao.rentcar.sharing.presentation.use

import kotlin.jvm.internal.PropertyReference1Impl

internal object HornAsyncRef : PropertyReference1Impl(
    AppKeyState::class.java,
    "hornAsync",
    "getHornAsync()Lcom/airbnb/mvrx/Async;",
    0
) {
    override fun get(receiver: Any?): Any? {
        // A receiver that is not an AppKeyState throws here.
        return (receiver as AppKeyState).hornAsync
    }
}
