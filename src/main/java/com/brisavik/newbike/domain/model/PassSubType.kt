/*
 * Enumerates pass kinds: recurring subscription, one-time purchase, or an unknown kind.
 */
package com.brisavik.newbike.domain.model

enum class PassSubType {
    SUBSCRIPTION,  // 정기결제
    ONE_TIME,      // 1회성
    UNKNOWN
}
