/*
 * Declares a suspending lookup of a journey between two points, plus storage.
 */
package com.kakao.japantaxi.data.model

interface JourneyDataSource {
    suspend fun get(origin: PointData, destination: PointData): JourneyData?
    fun set(journeyData: JourneyData)
}
