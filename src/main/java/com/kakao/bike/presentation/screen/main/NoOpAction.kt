/*
 * Callback that does nothing and returns Unit when invoked.
 */
package com.kakao.bike.presentation.screen.main

internal object NoOpAction : () -> Unit {
    override fun invoke(): Unit = Unit
}
