/*
 * Models one ride product with its fare items; lazy properties read fares by type or sum them, and
 * each is computed once on first access.
 */
package com.kakao.splyt.domain.model

import java.io.Serializable

data class GrabProduct(
    val srl: Long,
    val imageUrl: String,
    val name: String,
    val description: String,
    val journeyEta: Long,
    val pickupEta: Long,
    val currency: Currency,
    val order: Int,
    val fares: List<Fare>
): Serializable{

    companion object{

        const val FARE_TYPE_ROAMING_FEE = "roamingFee"
        const val FARE_TYPE_JOURNEY_FARE = "journeyFare"

    }

    /**
     * The first fare item of that type wins, and an absent type gives 0.
     */
    val roamingFee : Long by lazy {
        fares.find { it.type == FARE_TYPE_ROAMING_FEE }?.amount ?: 0L
    }

    val journeyFare : Long by lazy {
        fares.find { it.type == FARE_TYPE_JOURNEY_FARE }?.amount ?: 0L
    }

    /**
     * Adds up every fare item whatever its type, e.g. 1000 + 250 = 1250.
     */
    val actualFare: Long by lazy {
        fares.fold(0L){ acc, fare -> acc + fare.amount }
    }

}
