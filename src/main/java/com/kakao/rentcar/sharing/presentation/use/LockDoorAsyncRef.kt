/*
 * A singleton property reference that reads AppKeyState's lockDoorAsync, an mvrx Async, through
 * its getter.
 */
package com.kakao.rentcar.sharing.presentation.use

import kotlin.jvm.internal.PropertyReference1Impl

internal object LockDoorAsyncRef : PropertyReference1Impl(
    AppKeyState::class.java,
    "lockDoorAsync",
    "getLockDoorAsync()Lcom/airbnb/mvrx/Async;",
    0
) {
    override fun get(receiver: Any?): Any? {
        // A receiver that is not an AppKeyState throws here.
        return (receiver as AppKeyState).lockDoorAsync
    }
}
