/*
 * Holds card encryption definition fields as serializable strings.
 */
package app.creditcard

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialization records this fixed serial name instead of the Kotlin class name.
 */
@Serializable
@SerialName("com.kakao.t.platform_v2.creditcard.data.model.CardEncryptDefDto")
data class CardEncryptDefDto(
    val expireMonth: String,
    val cardNumber3: String,
    val expireMonthYear: String,
    val cardPassword: String,
    val expireYear: String,
    val cvc: String,
    val _4dbc: String,
    val cardNumber4: String,
)
