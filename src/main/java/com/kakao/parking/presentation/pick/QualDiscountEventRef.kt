/*
 * Property reference object for PickInProgressState.showQualDiscountPolicyEvent, a Mavericks Async
 * value.
 */
package com.kakao.parking.presentation.pick

import kotlin.jvm.internal.PropertyReference1Impl

internal object QualDiscountEventRef : PropertyReference1Impl(
    PickInProgressState::class.java,
    "showQualDiscountPolicyEvent",
    "getShowQualDiscountPolicyEvent()Lcom/airbnb/mvrx/Async;",
    0
) {

    /**
     * Receivers other than PickInProgressState throw ClassCastException.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as PickInProgressState).showQualDiscountPolicyEvent
    }
}
