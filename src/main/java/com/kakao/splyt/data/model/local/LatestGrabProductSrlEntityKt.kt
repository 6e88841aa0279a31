/*
 * Maps the stored entity to the app model, reading createdAt as epoch milliseconds and turning it
 * into a LocalDateTime in UTC, not the device's zone.
 */
package com.kakao.splyt.data.model.local

import app.model.LatestGrabProductSrl
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

fun LatestGrabProductSrlEntity.toLatestGrabProductSrl(): LatestGrabProductSrl {
    return LatestGrabProductSrl(
      productSrl = productSrl,
      countryCode = countryCode,
      createdAt = LocalDateTime.ofInstant(
        Instant.ofEpochMilli(createdAt),
        ZoneId.of("UTC")
      )
    )
}
