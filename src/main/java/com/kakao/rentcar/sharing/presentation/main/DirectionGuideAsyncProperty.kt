/*
 * Reusable property reference selecting directionGuideAsync from StationDetailState.
 */
package com.kakao.rentcar.sharing.presentation.main

import com.kakao.rentcar.sharing.presentation.detail.station.detail.StationDetailState

val DirectionGuideAsyncProperty =
    StationDetailState::directionGuideAsync
