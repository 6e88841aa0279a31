/*
 * Maps a registered card's type to the values other parts of the program need: a PaymentType, a
 * label string for Tiara, and a string resource id. Each when covers every constant, so adding a
 * new type stops compilation until every mapping is extended.
 */
package app.booking8

import app.card2.PaymentType
import app.resources8.StringIds

/**
 * Maps each type to the PaymentType constant with the same name.
 */
fun RegisteredCard.RegisteredCardType.toCardRegistrationType(): PaymentType {
    return when (this) {
        RegisteredCard.RegisteredCardType.PRE -> PaymentType.PRE
        RegisteredCard.RegisteredCardType.POST -> PaymentType.POST
        RegisteredCard.RegisteredCardType.SIMPLE -> PaymentType.SIMPLE
    }
}

/**
 * The label depends on both validity and type. For example, a valid SIMPLE card gives
 * "mpayment_registered", and an invalid POST card gives "postpaid_recheck".
 */
fun RegisteredCard.toCardRegistrationTypeForTiara(): String {
    return if (isValid) {
        when (type) {
            RegisteredCard.RegisteredCardType.PRE -> "prepaid_registered"
            RegisteredCard.RegisteredCardType.POST -> "postpaid_registered"
            RegisteredCard.RegisteredCardType.SIMPLE -> "mpayment_registered"
        }
    } else {
        when (type) {
            RegisteredCard.RegisteredCardType.PRE -> "prepaid_recheck"
            RegisteredCard.RegisteredCardType.POST -> "postpaid_recheck"
            RegisteredCard.RegisteredCardType.SIMPLE -> "mpayment_recheck"
        }
    }
}

/**
 * Returns the StringIds entry for the type, so callers can look up its display text.
 */
fun RegisteredCard.RegisteredCardType.toTypeStringResId(): Int {
    return when (this) {
        RegisteredCard.RegisteredCardType.PRE -> StringIds.mdrt_payment_card_pre
        RegisteredCard.RegisteredCardType.POST -> StringIds.mdrt_payment_card_post
        RegisteredCard.RegisteredCardType.SIMPLE -> StringIds.mdrt_payment_card_simple
    }
}
