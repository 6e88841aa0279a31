/*
 * Second no-argument callback that ignores every call and returns immediately.
 */
package com.kakao.mdrt.presentation.reservation

private object NoOpAction2 : () -> Unit {
    override fun invoke() {}
}
