/*
 * Shared fixed values for the driver-call app: service and product identifiers, call-center
 * numbers, payment method ids, analytics event names, timing and retry defaults, notification
 * channel ids and date patterns. Entries declared const val are inlined where they are used, so
 * changing one needs callers rebuilt, while plain val entries are read from the object at runtime.
 * Entries with @JvmField are exposed to Java as static fields instead of getters.
 */
package app.constants

import com.kakao.wheel.domain.model.api.WheelFareType

object AppConstants {
    val SERVICE_ID: String = "DRIVER"
    val PRODUCT_NAME: String = "대리"
    @JvmField
    val CALL_CENTER: String = "0000-0000"
    const val PREMIUM_CALL_CENTER: String = "0000-0001"

    const val PAYMENT_CORPORATE_CARD_ID: String = "corporate_card"
    const val PAYMENT_OFFLINE_ID: String = "offline"

    /**
     * The string ends with an empty CALL_ID query parameter, so text appended to it becomes that
     * parameter's value.
     */
    val DUPLICATED_PAY_HELP: String =
        "https://support.example/cs/request.html?INQRY_TY_L=INQ720&INQRY_TY_M=INQ2423446&CALL_ID="

    const val APPS_FLYER_SEARCHED: String = "SEARCHED_DRIVER"
    const val APPS_FLYER_FAILED: String = "FAILED_DRIVER"
    const val APPS_FLYER_CANCELLED: String = "CANCELLED_DRIVER"
    const val APPS_FLYER_COMPLETED: String = "COMPLETE_DRIVER"

    /** 첫 알림 대기 시간 (millis) */
    val WAIT_TIME_FIRST_NOTI: Long = 5 * 60 * 1000L

    /** 사용자 없이 운행 종료까지의 시간 (millis) */
    @JvmField
    val DEFAULT_STOP_DRIVING_WITHOUT_USER_MINUTE: Int = 10 * 60 * 1000

    /**
     * Sandbox and production template ids form a pair, and each is chosen for its own environment.
     */
    val SAFE_MSG_SANDBOX_TEMPLATE_ID: String = "1181"

    val SAFE_MSG_PRODUCTION_TEMPLATE_ID: String = "84775"

    const val DEFAULT_RETRY_CALL_POPUP_WAIT_TIME: Int = 18
    const val DEFAULT_RETRY_CALL_PUSH_WAIT_TIME: Int = 30
    const val DEFAULT_RETRY_CALL_PREMIUM_WAIT_TIME: Int = 30
    const val DEFAULT_RETRY_RESERVE_WAIT_TIME: Int = 10
    const val DEFAULT_T_POINT_UNIT = 1
    const val MIN_PAYMENT_VALUE = 100

    const val DEFAULT_RETRY_ADDITIONAL_FARE: Int = 2000
    const val DEFAULT_RETRY_DIRECT_FARE_MIN: Int = 10000
    /**
     * Multiplier held as a plain count with no unit attached.
     */
    const val DEFAULT_RETRY_MAX_FARE_MULTIPLE: Int = 4

    const val DEFAULT_RESERVE_AVAILABLE_MIN_TIME: Long = 60L
    /**
     * 60 * 24 * 7 = 10,080, in the same unit as the minimum of 60 above.
     */
    const val DEFAULT_RESERVE_AVAILABLE_MAX_TIME: Long = 60 * 24 * 7L

    val NOTIFICATION_ID: Int = 1

    val NOTIFICATION_VERSION: Int = 3

    val NOTIFICATION_CHANNEL_DRIVING_INFO: String = "driving_info"

    val NOTIFICATION_CHANNEL_BRAND_SOUND: String = "dispatch_success"

    val NOTIFICATION_CHANNEL_BRAND_SOUND_WARNING: String = "dispatch_fail"

    /**
     * Ordered list of three fare types; code that shows them in sequence follows this order.
     */
    val DEFAULT_FARE_TYPE_COMPONENT: List<WheelFareType> =
        listOf(
            WheelFareType.AI,
            WheelFareType.Meter,
            WheelFareType.Custom,
        )

    /**
     * Date pattern with two-digit month and day, abbreviated weekday (E) and 24-hour time (HH).
     */
    val RESERVATION_DATE_FORMAT = "MM.dd (E) HH:mm"
    /**
     * Spoken-style variant of the pattern above that uses the full weekday name (EEEE).
     */
    val ACCESSIBILITY_DATE_FORMAT = "MM월 dd일 (EEEE) HH:mm"
    const val APPS_FLYER_USED_COUPON_DRIVER_STANDARD = "USED_COUPON_DRIVER_standard"
    const val APPS_FLYER_USED_COUPON_DRIVER_PREMIUM = "USED_COUPON_DRIVER_premium"
    const val APPS_FLYER_USED_COUPON_DRIVER_ECONOMY = "USED_COUPON_DRIVER_economy"
    const val APPS_FLYER_PURCHASED_STANDARD = "PURCHASED_DRIVER_standard"
    const val APPS_FLYER_PURCHASED_PREMIUM = "PURCHASED_DRIVER_premium"
    const val APPS_FLYER_PURCHASED_DRIVER_ECONOMY = "PURCHASED_DRIVER_economy"
    const val APPS_FLYER_CALL_DRIVER_STANDARD = "CALL_DRIVER_standard"
    const val APPS_FLYER_CALL_DRIVER_PREMIUM = "CALL_DRIVER_premium"
    const val APPS_FLYER_CALL_DRIVER_ECONOMY = "CALL_DRIVER_economy"
    const val APPS_FLYER_CANCELLED_DRIVER_STANDARD = "CANCELLED_DRIVER_standard"
    const val APPS_FLYER_CANCELLED_DRIVER_PREMIUM = "CANCELLED_DRIVER_premium"
    const val APPS_FLYER_CANCELLED_DRIVER_ECONOMY = "CANCELLED_DRIVER_economy"
    const val APPS_FLYER_FAILED_DRIVER_STANDARD = "FAILED_DRIVER_standard"
    const val APPS_FLYER_FAILED_DRIVER_PREMIUM = "FAILED_DRIVER_premium"
    const val APPS_FLYER_FAILED_DRIVER_ECONOMY = "FAILED_DRIVER_economy"
    const val APPS_FLYER_COMPLETE_DRIVER_STANDARD = "COMPLETE_DRIVER_standard"
    const val APPS_FLYER_COMPLETE_DRIVER_PREMIUM = "COMPLETE_DRIVER_premium"
    const val APPS_FLYER_COMPLETE_DRIVER_ECONOMY = "COMPLETE_DRIVER_economy"

    const val BUSAN_EVENT_CODE = "BUSAN_MVP" // 부산 행사 이벤트 코드
    /**
     * Float probability between 0 and 1.
     */
    const val DEFAULT_DISPATCHING_VIEW_TOGGLE_DISPATCH_PROBABILITY = 0.8f
}
