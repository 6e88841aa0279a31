/*
 * Converts the serialized DTO into CardEncryptDef, copying every field unchanged by name.
 */
package app.creditcard

import app.card.CardEncryptDef

fun CardEncryptDefDto.toCardEncryptDef() = CardEncryptDef(
    expireMonth = expireMonth,
    cardNumber3 = cardNumber3,
    expireMonthYear = expireMonthYear,
    cardPassword = cardPassword,
    expireYear = expireYear,
    cvc = cvc,
    _4dbc = _4dbc,
    cardNumber4 = cardNumber4
)
