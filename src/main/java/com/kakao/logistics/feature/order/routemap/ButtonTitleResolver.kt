/*
 * Chooses between two label strings: the first only when the map is not awaiting an address
 * request and the navigate option is Portfolio.
 */
package com.kakao.logistics.feature.order.routemap

import com.kakao.logistics.domain.model.homenavigate.HomeNavigateOption
import com.kakao.logistics.feature.order.OrderState
import app.route.map.AddressEvent

/** 경로 지도 상태와 주문 상태로 버튼 이름을 결정하는 핸들러 */
internal object ButtonTitleResolver : (RouteMapHomeState, OrderState) -> String {
  override fun invoke(routeMapState: RouteMapHomeState, orderState: OrderState): String {
    // Every model other than RequestAddress, of any type, counts as not moving.
    val isNotMoving = routeMapState.routeMapModel !is AddressEvent.RequestAddress
    return if (isNotMoving && orderState.homeNavigateOption is HomeNavigateOption.Portfolio) {
      "\ud035_\uc8fc\uc18c\uc785\ub825\ub9f5\ubdf0_\ub2e4\uc74c"
    } else {
      "\ud035_\uc8fc\uc18c\uc785\ub825\ub9f5\ubdf0_\uc694\uae08\uc870\ud68c"
    }
  }
}
