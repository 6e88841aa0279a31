/*
 * Maps a ShouldUpdateDto to a ShouldUpdate by copying its one flag unchanged.
 */
@file:JvmName("ShouldUpdateDtoKt")

package com.kakao.mdrt.data.model.remote

import app.booking8.ShouldUpdate

fun ShouldUpdateDto.toShouldUpdate() = ShouldUpdate(
    shouldUpdate = shouldUpdate
)
