/*
 * Holds a pass user's car id, card key, validity flag and payment display data, and the nested
 * payment class is Serializable too.
 */
package parking7

import java.io.Serializable

data class PassUserInfo(
    val id: Int,
    val carId: Int,
    val cardKey: String,
    val isValid: Boolean,
    val payment: PassUserInfoPayment,
    val paymentMethodType: String
) : Serializable {
    data class PassUserInfoPayment(
        val displayName: String,
        val imageUrl: String
    ) : Serializable
}
