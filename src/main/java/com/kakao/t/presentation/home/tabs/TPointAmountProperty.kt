/*
 * Reads HomeState.tPointAmount, a primitive long per the getter signature, through a property
 * reference; get returns it boxed as Long.
 */
package com.kakao.t.presentation.home.tabs

import com.kakao.t.presentation.home.HomeState
import kotlin.jvm.internal.PropertyReference1Impl

internal object TPointAmountProperty : PropertyReference1Impl(HomeState::class.java, "tPointAmount", "getTPointAmount()J", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as HomeState).tPointAmount
    }
}
