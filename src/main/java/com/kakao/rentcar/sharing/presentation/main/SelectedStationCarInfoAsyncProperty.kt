/*
 * Reusable property reference selecting selectedStationCarInfoAsync from SharingMainState.
 */
package com.kakao.rentcar.sharing.presentation.main

val SelectedStationCarInfoAsyncProperty = SharingMainState::selectedStationCarInfoAsync
