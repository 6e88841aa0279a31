/*
 * Holds a reference to the dropOffInfo property of SelectCarState.
 */
package com.kakao.rentcar.presentation.inbooking.selectcar

internal val DropOffInfoProperty = SelectCarState::dropOffInfo
