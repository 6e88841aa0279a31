package com.kakao.taxi.ui

import com.kakao.taxi.location.AdvanceLocationHolder
import com.kakao.taxi.model.AdvanceLocation
import j.a.v0.o

object AdvanceLocationMapper : o<AdvanceLocationHolder, AdvanceLocation> {
    override fun apply(t: AdvanceLocationHolder?): AdvanceLocation? {
        // A null holder throws, and a null advanceLocation passes through.
        return t!!.advanceLocation
    }
}
