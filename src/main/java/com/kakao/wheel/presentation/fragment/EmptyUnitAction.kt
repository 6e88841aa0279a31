/*
 * A parameterless callback that does nothing, for places that require one.
 */
package com.kakao.wheel.presentation.fragment

internal object EmptyUnitAction : Function0<Unit> {
    override fun invoke() {}
}
