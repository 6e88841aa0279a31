/*
 * A callback that does nothing when invoked and returns Unit.
 */
package com.kakao.wheel.presentation.activity

/**
 * 빈 콜백
 */
internal object EmptyHomeCallbackB : () -> Unit {
    override fun invoke() = Unit
}
