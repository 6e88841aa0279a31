/*
 * Adds a null-safe copy helper that replaces only boardingLocation and returns null for a null
 * receiver.
 */
@file:JvmName("LocationItemKt")

package com.kakao.taxi.model

import com.kakao.t.library.core.model.Location

fun LocationItem?.copyWith(boardingLocation: Location?): LocationItem? {
    return this?.copy(boardingLocation = boardingLocation)
}
