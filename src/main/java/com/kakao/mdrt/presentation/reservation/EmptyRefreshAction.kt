/*
 * Refresh callback that does nothing, for parameters expecting a () -> Unit.
 */
package com.kakao.mdrt.presentation.reservation

internal object EmptyRefreshAction : () -> Unit {
    override fun invoke() {}
}
