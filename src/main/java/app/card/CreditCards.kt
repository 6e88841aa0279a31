/*
 * Builds a CreditCard from a scan result. The card number comes from the caller, while expiry,
 * validity flag and image come from the scan.
 */
package app.card

import ocr.creditcard.CreditCardScanner.ScanResult2

fun ScanResult2.toCreditCard(cardNumber: String) = CreditCard(
  cardNumber = cardNumber,
  year = validYear,
  month = validMonth,
  isValidCardNumber = isValidCardNumber,
  image = image,
)
