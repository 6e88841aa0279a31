/*
 * Another no-argument callback object that ignores every call made to it.
 */
package com.kakao.mdrt.presentation.busstop

internal object NoOpAction2 : () -> Unit {
    override fun invoke() = Unit
}
