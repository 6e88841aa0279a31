/*
 * Immutable holder of eight string fields, carried as the nested definition inside each card
 * validation record.
 */
package app.card

data class CardEncryptDef (
    val expireMonth:String,
    val cardNumber3:String,
    val expireMonthYear:String,
    val cardPassword:String,
    val expireYear:String,
    val cvc:String,
    val _4dbc:String,
    val cardNumber4:String,
)
