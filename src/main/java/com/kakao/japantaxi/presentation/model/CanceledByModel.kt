/*
 * Lists the parties a cancellation can be attributed to, including an UNKNOWN value.
 */
package com.kakao.japantaxi.presentation.model

enum class CanceledByModel {
    BILLING,
    RIDER,
    ERROR,
    UNKNOWN,
}
