/*
 * Describes a journey estimate: call, midnight and journey fares as min-to-max ranges, plus path,
 * ETAs, distance and currency.
 */
package com.kakao.japantaxi.data.remote.model

import com.kakao.japantaxi.data.model.CurrencyData

data class Journey(
        val srl: Long?,
        val call_fare: Fare,
        val moving_path: String,
        val midnight_fare: Fare,
        val journey_fare: Fare,
        val journey_eta: Long,
        val currency: CurrencyData,
        val pickup_eta: Long?,
        val distance: Long) {

    data class Fare(val min: Long, val max: Long)
}
