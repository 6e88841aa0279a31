/*
 * Holds receipt data as one immutable value: origin and destination contacts, fare and payment
 * fields, and image lists.
 */
package app.dispatch

/**
 * Every field has a default (null, false or empty list), so ReceiptComposeState() is blank and
 * copy() sets only chosen fields.
 */
data class ReceiptComposeState(
    val originName: String? = null,
    val originMemo: String? = null,
    val originPhone: String? = null,

    val destinationName: String? = null,
    val destinationMemo: String? = null,
    val destinationPhone: String? = null,

    val finalFare: String? = null,
    val consignFare: String? = null,
    val discountFare: String? = null,
    val point: String? = null,
    val additionalFare: String? = null,
    val additionalFareReason: String? = null,
    val additionalFareImage: List<String> = emptyList(),
    val showVAT: Boolean = false,
    val paymentMethod: String? = null,
    val paymentDate: String? = null,

    val beforeDrivingImage: List<String> = emptyList(),
    val afterDrivingImage: List<String> = emptyList(),

    val bizGroupName: String? = null
)
