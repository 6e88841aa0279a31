/*
 * Immutable card value whose expiry year, month and image may each be null.
 */
package app.card

import android.graphics.Bitmap

data class CreditCard(
  val cardNumber: String,
  val year: String?,
  val month: String?,
  val isValidCardNumber: Boolean,
  val image: Bitmap?,
)
