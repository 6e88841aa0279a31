/*
 * Holds a private, no-argument lambda that does nothing when called.
 */
package com.kakao.t.now.here.presentation.main.write

private val NoOpActionC = {}
