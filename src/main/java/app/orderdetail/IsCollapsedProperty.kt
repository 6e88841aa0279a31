/*
 * Reference to OrderDetailMapStatusState's isCollapsed property, callable as a getter on a state.
 */
package app.orderdetail

import com.kakao.logistics.feature.orderdetail.map.OrderDetailMapStatusState

internal val IsCollapsedProperty = OrderDetailMapStatusState::isCollapsed
