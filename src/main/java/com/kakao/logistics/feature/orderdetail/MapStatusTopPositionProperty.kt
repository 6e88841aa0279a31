/*
 * Property reference that reads mapStatusViewStaticContentTopPosition from OrderDetailState, for
 * property-based state access.
 */
package com.kakao.logistics.feature.orderdetail

internal val MapStatusTopPositionProperty = OrderDetailState::mapStatusViewStaticContentTopPosition
