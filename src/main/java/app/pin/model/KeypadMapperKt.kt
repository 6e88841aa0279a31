/*
 * Maps KeypadDto to Keypad field by field; a null labels list becomes empty.
 */
package app.pin.model

import com.kakao.t.library.pin.data.model.remote.KeypadDto

fun KeypadDto.toKeypad(): Keypad {
    return Keypad(
        sessionKey = sessionKey,
        keys = keys,
        labels = labels ?: listOf(),
        publicKey = publicKey
    )
}
