/*
 * Holds a private Int callback that ignores its argument and does nothing.
 */
package com.kakao.t.now.here.presentation.main.write

private val NoOpActionG: (Int) -> Unit = {}
