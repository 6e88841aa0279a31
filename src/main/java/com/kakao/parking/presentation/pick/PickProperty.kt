/*
 * Property reference object for PickInProgressState.pick, a Mavericks Async. PickRef reads the
 * same property.
 */
package com.kakao.parking.presentation.pick

import kotlin.jvm.internal.PropertyReference1Impl

internal object PickProperty : PropertyReference1Impl(
    PickInProgressState::class.java,
    "pick",
    "getPick()Lcom/airbnb/mvrx/Async;",
    0
) {

    /**
     * Receivers of other types throw ClassCastException.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as PickInProgressState).pick
    }
}
