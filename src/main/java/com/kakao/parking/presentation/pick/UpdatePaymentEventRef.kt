/*
 * Property reference object for PickInProgressState.updatePaymentEvent, a Mavericks Async value.
 */
package com.kakao.parking.presentation.pick

import kotlin.jvm.internal.PropertyReference1Impl

internal object UpdatePaymentEventRef : PropertyReference1Impl(
    PickInProgressState::class.java,
    "updatePaymentEvent",
    "getUpdatePaymentEvent()Lcom/airbnb/mvrx/Async;",
    0
) {

    /**
     * Receivers of other types throw ClassCastException.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as PickInProgressState).updatePaymentEvent
    }
}
