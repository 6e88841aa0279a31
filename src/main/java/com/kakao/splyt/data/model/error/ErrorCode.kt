/*
 * Defines integer error codes as compile-time constants so callers can compare a numeric code
 * against named values; payment codes are four digits, booking codes mostly five.
 */
package com.kakao.splyt.data.model.error

object ErrorCode {
    const val PAYMENT_NO_SIGNUP = 4014
    const val PAYMENT_INVALID_CARD = 4061
    const val PAYMENT_TIMEOUT = 4080
    const val PAYMENT_LOCKED_CARD = 4230

    const val NOT_EXIST_BOOKING = 82003
    /**
     * Four digits like the payment codes, unlike the other booking codes.
     */
    const val BOOKING_COUNT_LIMITED = 4090
    /**
     * Shares 83024 with CANCEL_FAILED_STATUS_NOT_CHANGE_BOOKING, so a numeric match cannot tell
     * the two apart.
     */
    const val BOOKING_STATUS_NOT_CHANGEABLE = 83024

    // 에러코드 목록
    // 83024 : CANCEL_FAILED_STATUS_NOT_CHANGE_BOOKING
    const val CANCEL_FAILED_STATUS_NOT_CHANGE_BOOKING = 83024

    // 83028 : CANCEL_FAILED_STATUS_PROGRESS_IN_DISPATCH
    const val CANCEL_FAILED_STATUS_PROGRESS_IN_DISPATCH = 83028

    // 83030 : BOOKING_CANCEL_POLICY_VIOLATION
    const val BOOKING_CANCEL_POLICY_VIOLATION = 83030

    // 83027 : UNPAID_EXIST
    const val UNPAID_EXIST = 83027

    // 83031 : DUPLICATED_CHAT_MESSAGE
    const val DUPLICATED_CHAT_MESSAGE = 83031

    // 83041 : BOOKING_TIME_EXPIRED
    const val BOOKING_TIME_EXPIRED = 83041

    // 83051 : CANCEL_FAILED_STATUS_INCORRECT
    const val CANCEL_FAILED_STATUS_INCORRECT = 83051

    // 83021 : NOT_MATCH_USER_SRL
    const val NOT_MATCH_USER_SRL = 83021
}
