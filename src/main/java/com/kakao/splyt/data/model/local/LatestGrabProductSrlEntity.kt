/*
 * Holds one product serial per country code, with its creation time in epoch milliseconds.
 */
package com.kakao.splyt.data.model.local

data class LatestGrabProductSrlEntity(
    val productSrl: Long,
    val countryCode: String,
    val createdAt: Long
)
