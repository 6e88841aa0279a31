package com.kakao.t.mvp.bizchallenge

/**
 * A key of the business PIN pad: a digit or the delete key.
 */
sealed class PinKey {
    data class DigitKey(val digit: String) : PinKey()

    object DeleteKey : PinKey()
}
