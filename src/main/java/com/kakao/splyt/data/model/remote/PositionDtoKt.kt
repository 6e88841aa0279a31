/*
 * Maps a remote position to the app's Position, passing each field through unchanged.
 */
@file:JvmName("PositionDtoKt")

package com.kakao.splyt.data.model.remote

import app.model.Position

fun PositionDto.toPosition(): Position {
    return Position(
        latitude = latitude,
        longitude = longitude,
        bearing = bearing,
    )
}
