/*
 * Has no effect when called, filling any () -> Unit callback slot with one instance.
 */
package com.kakao.mdrt.presentation.home

internal object HomeNoopUnitActionB : Function0<Unit> {
    override fun invoke() {
    }
}
