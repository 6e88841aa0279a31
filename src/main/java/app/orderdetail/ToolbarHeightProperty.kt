/*
 * Reference to OrderDetailMapState's toolbarHeight property, callable as a getter on a state.
 */
package app.orderdetail

import com.kakao.logistics.feature.orderdetail.map.OrderDetailMapState

internal val ToolbarHeightProperty = OrderDetailMapState::toolbarHeight
