/*
 * Property reference object for the Boolean isLoadingPrice of PickInProgressState, read through
 * isLoadingPrice().
 */
package com.kakao.parking.presentation.pick

import kotlin.jvm.internal.PropertyReference1Impl

internal object LoadingPriceRef : PropertyReference1Impl(
    PickInProgressState::class.java,
    "isLoadingPrice",
    "isLoadingPrice()Z",
    0
) {

    /**
     * The Boolean comes back boxed as Any.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as PickInProgressState).isLoadingPrice()
    }
}
