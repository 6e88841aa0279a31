/*
 * Wraps handleCodesState of AmlEddFragment as a callable object, so the fragment's handling of the
 * async initial codes can be passed around as a suspending function.
 */
package com.kakao.aml

import com.airbnb.mvrx.Async
import aml2.TypeCodeContainer
import com.kakao.t.platform_v2.aml.AmlEddFragment

internal class ProcessInitialValueReference(
    private val receiver: AmlEddFragment
) {
    /**
     * Callers suspend until the fragment's handleCodesState returns.
     */
    suspend operator fun invoke(initialValue: Async<TypeCodeContainer>) = receiver.handleCodesState(initialValue)
}
