/*
 * Does nothing when invoked, giving one shared instance for any () -> Unit parameter.
 */
package com.kakao.mdrt.presentation.home

internal object HomeNoopUnitActionA : Function0<Unit> {
    override fun invoke() {
    }
}
