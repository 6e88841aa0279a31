/*
 * Reference to OrderDetailMapStatusState's isNotFoundFlexerLocation property, callable as a getter
 * on a state.
 */
package app.orderdetail

import com.kakao.logistics.feature.orderdetail.map.OrderDetailMapStatusState

internal val NotFoundFlexerLocationProperty = OrderDetailMapStatusState::isNotFoundFlexerLocation
