/*
 * Selector for whether the route map's available-address request is loading.
 */
package com.kakao.logistics.feature.order.routemap

internal object IsLoadingGetter : (RouteMapHomeState) -> Boolean {
    override fun invoke(it: RouteMapHomeState): Boolean {
        return it.isLoading
    }
}
