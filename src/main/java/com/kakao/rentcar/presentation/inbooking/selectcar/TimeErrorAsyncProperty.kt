/*
 * Holds a reference to SelectCarState's timeErrorAsync property.
 */
package com.kakao.rentcar.presentation.inbooking.selectcar

internal val TimeErrorAsyncProperty = SelectCarState::timeErrorAsync
