/*
 * Pairs an optional name and address with a required coordinate point.
 */
package com.kakao.japantaxi.presentation.model

data class PlaceModel(
    val name: String?,
    val address: String?,
    val point : PointModel
)
