package com.kakao.logistics.feature.order.routemap

/**
 * A property reference that selects resetSyroMex from any RouteMapHomeState instance.
 */
internal val ResetSyroMexProperty = RouteMapHomeState::resetSyroMex
