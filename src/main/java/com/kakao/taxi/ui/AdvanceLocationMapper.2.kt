package com.kakao.taxi.ui

import com.kakao.taxi.event.AdvanceLocationHolder
import com.kakao.taxi.model.AdvanceLocation

internal object AdvanceLocationMapper : j.a.v0.o<AdvanceLocationHolder, AdvanceLocation> {
    /**
     * Unwraps the holder so later stages get the location itself.
     */
    override fun apply(it: AdvanceLocationHolder): AdvanceLocation {
        return it.advanceLocation
    }
}
