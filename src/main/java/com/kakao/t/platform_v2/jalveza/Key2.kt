/*
 * Key presses the code pad sends: clear, delete one character, or append text.
 */
package com.kakao.t.platform_v2.jalveza

sealed class Key2 {

    object Clear : Key2()

    object Backspace : Key2()

    data class Number(val value: String) : Key2()
}
