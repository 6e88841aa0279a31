/*
 * Exposes the bizHomeAdBannerAsync property of HomeState as a reusable property reference whose
 * getter returns a Mavericks Async.
 */
package com.kakao.t.presentation.home.biz

import com.kakao.t.presentation.home.HomeState
import kotlin.jvm.internal.PropertyReference1Impl

internal object BizHomeAdBannerAsyncProperty : PropertyReference1Impl(
    HomeState::class.java,
    "bizHomeAdBannerAsync",
    "getBizHomeAdBannerAsync()Lcom/airbnb/mvrx/Async;",
    0
) {
    /**
     * Any receiver other than a HomeState throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as HomeState).bizHomeAdBannerAsync
    }
}
