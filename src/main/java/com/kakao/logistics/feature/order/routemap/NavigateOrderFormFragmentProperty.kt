/*
 * Selects navigateOrderFormFragment when called with a RouteMapHomeState instance.
 */
package com.kakao.logistics.feature.order.routemap

internal val NavigateOrderFormFragmentProperty = RouteMapHomeState::navigateOrderFormFragment
