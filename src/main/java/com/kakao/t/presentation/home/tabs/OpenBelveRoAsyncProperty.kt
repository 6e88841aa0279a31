package com.kakao.t.presentation.home.tabs

import com.kakao.t.presentation.home.HomeState
import kotlin.jvm.internal.PropertyReference1Impl

/**
 * Property reference to HomeState.openBelveRoAsync; name and getter signature strings
 * must match the real getter.
 */
internal object OpenBelveRoAsyncProperty : PropertyReference1Impl(HomeState::class.java, "openBelveRoAsync", "getOpenBelveRoAsync()Lcom/airbnb/mvrx/Async;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as HomeState).openBelveRoAsync
    }
}
