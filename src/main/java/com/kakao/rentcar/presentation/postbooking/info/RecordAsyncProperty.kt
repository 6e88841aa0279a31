/*
 * Property reference object for the getRecordAsync field, with a getter signature that returns an
 * Async.
 */
package com.kakao.rentcar.presentation.postbooking.info

import kotlin.jvm.internal.PropertyReference1Impl

internal object RecordAsyncProperty : PropertyReference1Impl(
    PostBookingMainState::class.java,
    "getRecordAsync",
    "getGetRecordAsync()Lcom/airbnb/mvrx/Async;",
    0
) {

    /**
     * The cast fails on a null receiver or one of another type.
     */
    override fun get(receiver: Any?): Any? = (receiver as PostBookingMainState).getRecordAsync
}
