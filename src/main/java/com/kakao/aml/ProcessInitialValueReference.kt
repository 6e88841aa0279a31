package com.kakao.aml

import com.airbnb.mvrx.Async
import gh.AmlCodes

internal class ProcessInitialValueReference(
    private val receiver: AmlEddFragment
) {
    /**
     * Callers suspend until the fragment's processInitialValue returns.
     */
    suspend operator fun invoke(initialValue: Async<AmlCodes>) = receiver.processInitialValue(initialValue)
}
