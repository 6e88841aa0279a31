/*
 * Maps every Throwable to 0, ignoring what the error was.
 */
package com.kakao.wheel.presentation.fragment

internal object ZeroOnErrorFunction : (Throwable) -> Int {
    override fun invoke(throwable: Throwable): Int = 0
}
