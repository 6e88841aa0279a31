/*
 * Property reference object for PickInProgressState.multiPickState, a Mavericks Async value.
 */
package com.kakao.parking.presentation.pick

import kotlin.jvm.internal.PropertyReference1Impl

internal object MultiPickStateRef : PropertyReference1Impl(
    PickInProgressState::class.java,
    "multiPickState",
    "getMultiPickState()Lcom/airbnb/mvrx/Async;",
    0
) {

    /**
     * A receiver of any other type throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as PickInProgressState).multiPickState
    }
}
