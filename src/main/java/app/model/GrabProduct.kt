/*
 * Describes a product offer with its fare parts; roamingFee takes the amount of the first fare of
 * type roamingFee, or 0 when there is none.
 */
package app.model

import java.io.Serializable

data class GrabProduct(
    val productSrl: Long,
    val srl: Long,
    val imageUrl: String,
    val name: String,
    val description: String,
    val journeyEta: Long,
    val pickupEta: Long?,
    val currency: Currency,
    val order: Int,
    val fares: List<Fare2>,
    val productTagLabel: String?
) : Serializable {

    val roamingFee: Long by lazy {
        fares.find {
            it.type == FARE_TYPE_ROAMING_FEE
        }?.amount ?: 0
    }

    val actualFare: Long by lazy {
        // Sums every amount, so a 1000 fare plus a 200 roaming fee gives 1200; no fares give 0.
        fares.fold(0L) { acc, fare ->
            acc + fare.amount
        }
    }

    companion object {
        const val FARE_TYPE_ROAMING_FEE = "roamingFee"
    }
}
