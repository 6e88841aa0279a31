/*
 * Property reference object for the Boolean isT of PickInProgressState. TFlagProperty has the same
 * name, signature and getter.
 */
package com.kakao.parking.presentation.pick

import kotlin.jvm.internal.PropertyReference1Impl

internal object TFlagRef : PropertyReference1Impl(
    PickInProgressState::class.java,
    "isT",
    "isT()Z",
    0
) {

    override fun get(receiver: Any?): Any? {
        return (receiver as PickInProgressState).isT
    }
}
