/*
 * An open exception that carries an HTTP status, a numeric code and a non-null message. The
 * CommonCode companion groups named Int constants to compare against code. As compile-time
 * constants they can be referenced directly on GatewayException, and UNKNOWN, at -1, lies outside
 * the four-digit values of the other constants.
 */
package com.kakao.t.library.core.util.exception

open class GatewayException(
    val httpCode: Int,
    val code: Int,
    override val message: String
) : Exception() {
    companion object CommonCode {
        const val LOGIN_NOT_AVAILABLE = 4018
        const val INVALID_VERIFICATION_CODE = 4011
        const val BLOCKED_ACTION_WHEN_ACTIVE_CALL_EXISTS = 4444
        const val PAY_SIGNUP_REQUIRED = 4014
        const val INVALID_PAYMENT_METHOD = 4060
        const val AGREEMENT_REQUIRED = 4120
        const val INVALID_ACCESS_TOKEN = 4010
        const val INCONSISTENT_DEVICE_IDENTITY = 4016
        const val INCONSISTENT_PHONE_NUMBER = 4012
        const val UNREGISTERED_USER = 4041
        const val INACTIVE = 4032
        const val SUSPENDED = 4030
        const val UPDATE_REQUIRED = 4260
        const val UNDER_MAINTENANCE = 5030
        const val UNKNOWN = -1
    }
}
