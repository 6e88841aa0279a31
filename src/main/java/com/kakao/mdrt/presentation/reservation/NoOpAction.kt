/*
 * Callback with no arguments that does nothing when invoked.
 */
package com.kakao.mdrt.presentation.reservation

private object NoOpAction : () -> Unit {
    override fun invoke() {}
}
