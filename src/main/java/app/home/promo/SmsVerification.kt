/*
 * Carries the duration of an SMS verification as one Long.
 */
package app.home.promo

data class SmsVerification(
    val duration: Long,
)
