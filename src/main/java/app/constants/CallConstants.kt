package app.constants

/**
 * The booking screen's call and review links: a dial URI is the call prefix, the caller-ID
 * restriction prefix and the number; a review page is the review address and the receipt number.
 */
object CallConstants {
    const val CALL_PREFIX = "tel:"
    const val CALLER_ID_RESTRICTION_PREFIX = "*23#"
    const val REVIEW_URL = "https://app.example/review?useRcptNo="
}
