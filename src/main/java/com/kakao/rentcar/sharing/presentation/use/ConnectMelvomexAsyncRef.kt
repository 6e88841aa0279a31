/*
 * A singleton property reference that reads AppKeyState's connectMelvomexAsync, an mvrx Async,
 * through its getter signature.
 */
package com.kakao.rentcar.sharing.presentation.use

import kotlin.jvm.internal.PropertyReference1Impl

internal object ConnectMelvomexAsyncRef : PropertyReference1Impl(
    AppKeyState::class.java,
    "connectMelvomexAsync",
    "getConnectMelvomexAsync()Lcom/airbnb/mvrx/Async;",
    0
) {
    override fun get(receiver: Any?): Any? {
        // A receiver that is not an AppKeyState throws ClassCastException here.
        return (receiver as AppKeyState).connectMelvomexAsync
    }
}
