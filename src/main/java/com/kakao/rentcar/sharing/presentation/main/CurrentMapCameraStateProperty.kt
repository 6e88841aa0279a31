/*
 * Reusable property reference selecting currentMapCameraState from SharingMainMapState.
 */
package com.kakao.rentcar.sharing.presentation.main

import com.kakao.rentcar.sharing.presentation.main.map.SharingMainMapState

val CurrentMapCameraStateProperty = SharingMainMapState::currentMapCameraState
