package com.kakao.t.platform_v2

/** A key of the business PIN challenge keypad. */
sealed class PinKey {
    object Clear : PinKey()

    object Backspace : PinKey()

    /** [value] is appended as is. */
    data class Digit(val value: String) : PinKey()
}
