/*
 * Exposes the state property reference getCancelInfoByChangedCarAsync under a shorter internal
 * name.
 */
package com.kakao.rentcar.presentation.postbooking.info

internal val CancelInfoByChangedCarAsyncProperty =
    PostBookingMainState::getCancelInfoByChangedCarAsync
