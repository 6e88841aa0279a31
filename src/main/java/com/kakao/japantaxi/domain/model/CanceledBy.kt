/*
 * Names the possible sources of a cancellation, as used by Canceled.
 */
package com.kakao.japantaxi.domain.model

enum class CanceledBy{
    BILLING, RIDER, ERROR, UNKNOWN
}
