/*
 * Converts booking-info response DTOs into domain models: toBookingInfo maps the optional basic
 * entry and every custom entry, each of which converts its notice and images and resolves its
 * pickup types against ZoneType. One unknown pickup type fails the whole conversion.
 */
@file:JvmName("BookingInfoDtoKt")

package com.kakao.galnemex.data.model.remote.booking

import app.model3.ZoneType
import booking.BasicInfo
import booking.BookingInfo
import booking.BookingInfoNotice
import booking.BookingInfoNotice.NoticeImage
import booking.CustomInfo

fun BasicInfoDto.toBasicInfo() = BasicInfo(
    notice = this.notice.toBookingInfoNotice(),
    isLocal = this.is_local,
    supportPickupTypes = this.support_pickup_types.map { type ->
        ZoneType.entries.find {
            // The first ZoneType whose value equals the raw type is used; no match makes error()
            // throw IllegalStateException.
            it.value == type
        } ?: error("$type cannot found")
    },
)

fun CustomInfoDto.toCustomInfo() = CustomInfo(
    notice = this.notice.toBookingInfoNotice(),
    isLocal = this.is_local,
    supportPickupTypes = this.support_pickup_types.map { type ->
        ZoneType.entries.find {
            it.value == type
        } ?: error("$type cannot found")
    },
)

fun BookingInfoDto.toBookingInfo() = BookingInfo(
    basic = this.basic?.toBasicInfo(),
    customs = this.customs.map { it.toCustomInfo() },
)

fun BookingInfoNoticeDto.toBookingInfoNotice() = BookingInfoNotice(
    title = this.title,
    contents = this.contents,
    images = this.images.map { it.toNoticeImage() },
)

fun BookingInfoNoticeDto.NoticeImageDto.toNoticeImage() = NoticeImage(
    imageUrl = this.image_url,
    thumbnailImageUrl = this.thumbnail_image_url,
)
