/*
 * Holds pickup and drop-off places, and either one may be null.
 */
package com.kakao.japantaxi.presentation.model

data class StartEndPlaceModel(val pickup: PlaceModel?, val dropOff: PlaceModel?)
