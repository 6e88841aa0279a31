/*
 * Unbound property reference that reads an OrderState's departureAddress.
 */
package com.kakao.logistics.feature.order.routemap

import com.kakao.logistics.feature.order.OrderState

internal val DepartureAddressProperty = OrderState::departureAddress
