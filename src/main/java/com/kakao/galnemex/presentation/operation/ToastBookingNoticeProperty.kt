/*
 * Exposes OperationState's toastBookingNotice, an Async value by its getter signature, as a
 * property-reference object.
 */
package com.kakao.galnemex.presentation.operation

import kotlin.jvm.internal.PropertyReference1Impl

internal object ToastBookingNoticeProperty : PropertyReference1Impl(
    OperationState::class.java,
    "toastBookingNotice",
    "getToastBookingNotice()Lcom/airbnb/mvrx/Async;",
    0
) {
    override fun get(o: Any?): Any? = (o as OperationState).toastBookingNotice
}
