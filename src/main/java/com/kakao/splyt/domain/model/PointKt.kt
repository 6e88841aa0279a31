/*
 * Copies latitude and longitude from a remote point DTO into a Point.
 */
package com.kakao.splyt.domain.model

import com.kakao.splyt.data.model.remote.PointDto

fun PointDto.toPoint() = Point(latitude, longitude)
