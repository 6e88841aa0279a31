package com.kakao.logistics.feature.order.home

import androidx.navigation.NavDirections
import com.kakao.logistics.feature.order.OrderActions

/**
 * Where the order home leads: the route map of the order graph.
 */
object HomeNavigationRoutes {
    fun actionRouteMap(): NavDirections = OrderActions.actionRouteMap()
}
