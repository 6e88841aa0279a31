package com.kakao.t.library.placesearch.ui.widget

import kotlin.Unit
import kotlin.jvm.functions.Function1

// RouteHistory 리스트의 스크롤 상태 변경을 리스너에 전달한다.
// Forwards scroll state changes of the RouteHistory list to the listener.
internal class RouteHistoryScrollForwarder(
    private val container: SearchResultContainerV2,
) : Function1<Int, Unit> {
    override fun invoke(state: Int) {
        // Called with no null check, unlike the click listeners; the scroll state passes through
        // unchanged.
        container.onRouteHistoryScrollStateListener.invoke(state)
    }
}
