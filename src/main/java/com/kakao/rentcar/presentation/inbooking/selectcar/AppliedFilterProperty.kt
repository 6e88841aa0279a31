/*
 * Holds a reference to the appliedFilter property of SelectCarState, readable as a selector.
 */
package com.kakao.rentcar.presentation.inbooking.selectcar

internal val AppliedFilterProperty = SelectCarState::appliedFilter
