/*
 * Exposes HomeState.selectedHistoryAsync as a property reference; get casts the receiver to
 * HomeState and returns that Async.
 */
package com.kakao.rentcar.common.presentation.home

import kotlin.jvm.internal.PropertyReference1Impl

internal object HomeFragmentSelectedHistoryProperty: PropertyReference1Impl(
    HomeState::class.java,
    "selectedHistoryAsync",
    "getSelectedHistoryAsync()Lcom/airbnb/mvrx/Async;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as HomeState).selectedHistoryAsync
}
