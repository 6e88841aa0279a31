/*
 * Holds fixed identifiers and defaults for the consignment service: product and payment IDs, a
 * call-center number, notification IDs and channel names, retry fare defaults and message template
 * IDs.
 */
package app.consignment.config

object ServiceConstants {
    const val SERVICE_ID = "CONSIGNMENT"

    const val PRODUCT_TYPE = "consignment"
    const val PRODUCT_NAME = "탁송"

    const val PAYMENT_OFFLINE_ID = "offline"
    const val PAYMENT_CORPORATE_CARD_ID = "corporate_card"

    const val CALL_CENTER = "0000-0000"

    const val DEFAULT_T_POINT_UNIT = 1

    /**
     * Declared with val rather than const, so it is read at runtime instead of being inlined at
     * compile time.
     */
    val NOTIFICATION_ID = 1
    const val NOTIFICATION_VERSION = 3
    const val NOTIFICATION_CHANNEL_BRAND_SOUND = "dispatch_success"
    const val NOTIFICATION_CHANNEL_BRAND_SOUND_WARNING = "dispatch_fail"
    const val NOTIFICATION_CHANNEL_DRIVING_INFO = "driving_info"

    const val HOME_API_PRODUCT_CODE = "DRIVER"

    const val DEFAULT_RETRY_WAIT_TIME = 10
    const val DEFAULT_RETRY_ADDITIONAL_FARE = 2000
    const val DEFAULT_RETRY_MAX_FARE_MULTIPLE = 4
    const val DEFAULT_RETRY_DIRECT_FARE_MIN = 11000
    const val DEFAULT_RETRY_DIRECT_FARE_MAX = 500000
    const val DIRECT_FARE_GAP = 1000

    /**
     * Alpha and release builds each get their own safe-message template ID.
     */
    const val CONSIGN_POST_DISPATCH_SAFE_MESSAGE_ALPHA_TEMPLATE_ID = "1099"

    const val CONSIGN_POST_DISPATCH_SAFE_MESSAGE_RELEASE_TEMPLATE_ID = "73710"
}
