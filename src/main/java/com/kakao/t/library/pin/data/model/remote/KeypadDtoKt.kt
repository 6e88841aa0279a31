/*
 * Maps the remote keypad DTO to Keypad; null labels become an empty list.
 */
@file:JvmName("KeypadDtoKt")

package com.kakao.t.library.pin.data.model.remote

import app.pin.model.Keypad

fun KeypadDto.toKeypad(): Keypad {
    return Keypad(sessionKey = sessionKey, keys = keys, labels = labels ?: listOf(), publicKey = publicKey)
}
