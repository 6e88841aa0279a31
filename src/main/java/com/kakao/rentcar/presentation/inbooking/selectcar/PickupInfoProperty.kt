/*
 * Holds a reference to the pickupInfo property of SelectCarState.
 */
package com.kakao.rentcar.presentation.inbooking.selectcar

internal val PickupInfoProperty = SelectCarState::pickupInfo
