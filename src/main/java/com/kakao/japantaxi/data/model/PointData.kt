/*
 * Holds a bare latitude and longitude pair, compared by value.
 */
package com.kakao.japantaxi.data.model

data class PointData(val latitude: Double, val longitude: Double)
