@file:JvmName("KeypadDtoKt")

package com.kakao.t.library.pin.data.model.remote

import model.PinScene

/**
 * Plain one-to-one copy of all three fields; nothing is checked or transformed.
 */
fun KeypadDto.toKeypad(): PinScene {
    return PinScene(session_key = session_key, keys = keys, public_key = public_key)
}
