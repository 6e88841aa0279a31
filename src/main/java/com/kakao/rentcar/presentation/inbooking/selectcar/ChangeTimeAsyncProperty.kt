/*
 * Holds a reference to SelectCarState's changeTimeAsync property, usable as a selector.
 */
package com.kakao.rentcar.presentation.inbooking.selectcar

internal val ChangeTimeAsyncProperty = SelectCarState::changeTimeAsync
