/*
 * Maps a keypad DTO to Keypad, handing the session key, public key, keys and labels straight over.
 */
package com.kakao.mdrt.data.model.remote

import app.booking8.Keypad

fun KeypadDto.toKeypad(): Keypad {
    return Keypad(
        sessionKey = sessionKey,
        publicKey = publicKey,
        keys = keys,
        labels = labels
    )
}
