/*
 * Shared callback with no effect, for places that require an action.
 */
package com.kakao.navi.presentation.screen.main

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
