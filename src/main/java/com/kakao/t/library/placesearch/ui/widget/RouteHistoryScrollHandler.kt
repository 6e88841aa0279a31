/*
 * Relays a route history scroll index to the container's scroll state callback, with no null
 * check.
 */
package com.kakao.t.library.placesearch.ui.widget

internal class RouteHistoryScrollHandler(
    private val container: SearchResultContainerV2
) : ((Int) -> Unit) {
    override fun invoke(index: Int) {
        container.onRouteHistoryScrollStateListener.invoke(index)
    }
}
