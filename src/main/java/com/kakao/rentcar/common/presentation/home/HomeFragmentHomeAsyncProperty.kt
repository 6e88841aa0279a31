/*
 * Exposes HomeState.homeAsync as a property reference whose get casts its receiver to HomeState
 * and reads that field.
 */
package com.kakao.rentcar.common.presentation.home

import kotlin.jvm.internal.PropertyReference1Impl

internal object HomeFragmentHomeAsyncProperty: PropertyReference1Impl(
    HomeState::class.java,
    "homeAsync",
    "getHomeAsync()Lcom/airbnb/mvrx/Async;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as HomeState).homeAsync
}
