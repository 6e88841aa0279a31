/*
 * Enumerates the two pass kinds, with no data or behaviour attached.
 */
package com.brisavik.newbike.domain.model

/**
 * 이용권 종류
 */
enum class PassType {
    DAILY_COUNT,
    FIXED_COUNT
}
