/*
 * Property reference object for PickInProgressState.inProgressData, whose getter returns
 * PickInProgressData.
 */
package com.kakao.parking.presentation.pick

import kotlin.jvm.internal.PropertyReference1Impl

internal object InProgressDataRef : PropertyReference1Impl(
    PickInProgressState::class.java,
    "inProgressData",
    "getInProgressData()Lcom/kakao/parking/domain/model/PickInProgressData;",
    0
) {

    /**
     * A receiver that is not a PickInProgressState throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as PickInProgressState).inProgressData
    }
}
