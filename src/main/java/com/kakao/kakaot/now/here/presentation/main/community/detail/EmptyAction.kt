/*
 * Provides a shared no-argument callback whose invocation does nothing.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

internal object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
