/*
 * Describes one pass as shown in a pass list, with its type, remaining count, validity, expiration
 * and supported device types. The display expiration time is computed at construction from
 * expirationDateTime, so a copy made with a new expiration recomputes it.
 */
package com.brisavik.newbike.domain.model

import java.time.ZonedDateTime

data class MyPassThumbnail(
    val id: String,
    val passId: String?,
    val type: PassType,
    val subType: PassSubType,
    val name: String,
    val description: String,
    val remainCount: Int,
    val valid: Boolean,
    val expirationDateTime: ZonedDateTime,
    val availableDeviceType: List<Device.Type>,
    val isUsed: Boolean,
    val nextPassName: String?,
    val promotionName: String?,
) {
    // Expiration time shown to the user: one second before the actual expiration
    val displayExpirationTime: ZonedDateTime = expirationDateTime.minusSeconds(1)

    companion object {
        // Built only on first access and then reused; its expiration is a UTC midnight, so
        // displayExpirationTime gives 23:59:59 of the previous day.
        val dummy: MyPassThumbnail by lazy {
            MyPassThumbnail(
                id = "0",
                passId = "2",
                type = PassType.DAILY_COUNT,
                subType = PassSubType.SUBSCRIPTION,
                name = "30일 매일 패스",
                description ="하루 1회, 매 회 10분 무료",
                remainCount = 1,
                valid = true,
                expirationDateTime = ZonedDateTime.parse("2023-03-24T00:00:00.000Z"),
                availableDeviceType = listOf(),
                isUsed = true,
                nextPassName = null,
                promotionName = null,
            )
        }
    }
}
