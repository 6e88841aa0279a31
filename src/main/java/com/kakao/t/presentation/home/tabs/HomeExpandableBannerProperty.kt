/*
 * Property reference that reads State.homeExpandableBanner, an MvRx Async; get throws
 * ClassCastException for non-State receivers.
 */
package com.kakao.t.presentation.home.tabs

import kotlin.jvm.internal.PropertyReference1Impl

internal object HomeExpandableBannerProperty : PropertyReference1Impl(State::class.java, "homeExpandableBanner", "getHomeExpandableBanner()Lcom/airbnb/mvrx/Async;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as State).homeExpandableBanner
    }
}
