/*
 * Reads HomeState.customInfoModelAsync, an MvRx Async value, through a property reference; get
 * throws ClassCastException for receivers that are not HomeState.
 */
package com.kakao.t.presentation.home.tabs

import com.kakao.t.presentation.home.HomeState
import kotlin.jvm.internal.PropertyReference1Impl

internal object CustomInfoModelAsyncProperty : PropertyReference1Impl(HomeState::class.java, "customInfoModelAsync", "getCustomInfoModelAsync()Lcom/airbnb/mvrx/Async;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as HomeState).customInfoModelAsync
    }
}
