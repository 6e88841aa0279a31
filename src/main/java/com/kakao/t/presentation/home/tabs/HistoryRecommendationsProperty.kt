/*
 * Property reference that reads State.historyRecommendations, an MvRx Async, after casting the
 * receiver to State.
 */
package com.kakao.t.presentation.home.tabs

internal object HistoryRecommendationsProperty : kotlin.jvm.internal.PropertyReference1Impl(State::class.java, "historyRecommendations", "getHistoryRecommendations()Lcom/airbnb/mvrx/Async;", 0) {
    public override fun get(receiver: Any?): Any? {
        return (receiver as State).historyRecommendations
    }
}
