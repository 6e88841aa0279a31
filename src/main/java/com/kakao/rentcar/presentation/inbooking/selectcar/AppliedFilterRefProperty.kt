/*
 * Holds the same SelectCarState::appliedFilter reference that AppliedFilterProperty holds.
 */
package com.kakao.rentcar.presentation.inbooking.selectcar

internal val AppliedFilterRefProperty = SelectCarState::appliedFilter
