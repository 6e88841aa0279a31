/*
 * Reads HomeState.nowHereThreadBannerAsync, an MvRx Async, through a property reference; get
 * throws ClassCastException for receivers that are not HomeState.
 */
package com.kakao.t.presentation.home.tabs

import com.kakao.t.presentation.home.HomeState
import kotlin.jvm.internal.PropertyReference1Impl

internal object NowHereThreadBannerAsyncProperty : PropertyReference1Impl(HomeState::class.java, "nowHereThreadBannerAsync", "getNowHereThreadBannerAsync()Lcom/airbnb/mvrx/Async;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as HomeState).nowHereThreadBannerAsync
    }
}
