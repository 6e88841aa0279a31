package product.detail2

/**
 * The outcome a season-ticket detail reports with a toast: payment or subscription cancelled (or
 * not), the car-number change limit reached, or no subscription in use.
 */
enum class CancelResultType {
    CANCEL_PAYMENT_SUCCESS,
    CANCEL_PAYMENT_FAILURE,
    CANCEL_SUBSCRIPTION_SUCCESS,
    CANCEL_SUBSCRIPTION_FAILURE,
    CHANGE_CAR_INFO_MAX,
    NO_SUBSCRIPTION_IN_USE,
}
