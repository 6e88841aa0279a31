/*
 * Holds the same SelectCarState::dropOffInfo reference as DropOffInfoProperty.
 */
package com.kakao.rentcar.presentation.inbooking.selectcar

internal val DropOffInfoRefProperty = SelectCarState::dropOffInfo
