/*
 * Holds the same SelectCarState::pickupInfo reference as PickupInfoProperty.
 */
package com.kakao.rentcar.presentation.inbooking.selectcar

internal val PickupInfoRefProperty = SelectCarState::pickupInfo
