package com.kakao.t.platform_v2.aml

import aml2.TypeCodeContainer
import com.airbnb.mvrx.Async

/**
 * Suspending callback that hands each Async value to the fragment's handleCodesState.
 */
internal class ProcessInitialValueReference(
    private val receiver: AmlEddFragment
) : suspend (Async<TypeCodeContainer>) -> Unit {
    override suspend operator fun invoke(value: Async<TypeCodeContainer>) {
        receiver.handleCodesState(value)
    }
}
