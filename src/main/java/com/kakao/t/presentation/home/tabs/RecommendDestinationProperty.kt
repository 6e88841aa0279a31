/*
 * Property reference that reads recommendDestination from a HomeState.
 */
package com.kakao.t.presentation.home.tabs

import com.kakao.t.presentation.home.HomeState
import kotlin.jvm.internal.PropertyReference1Impl

object RecommendDestinationProperty : PropertyReference1Impl(HomeState::class.java, "recommendDestination", "getRecommendDestination()Lcom/kakao/t/presentation/home/HomeViewModel\$RecommendDestination;", 0) {

    /**
     * Assumes the receiver is a HomeState, so any other type throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? = (receiver as HomeState).recommendDestination
}
