/*
 * Selects availableAddress when called with a RouteMapHomeState instance.
 */
package com.kakao.logistics.feature.order.routemap

internal val AvailableAddressProperty = RouteMapHomeState::availableAddress
