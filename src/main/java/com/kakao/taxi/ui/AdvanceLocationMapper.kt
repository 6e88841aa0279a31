/*
 * An RxJava Function that turns an advance-location push event into the AdvanceLocation it
 * carries, for use in stream map steps.
 */
package com.kakao.taxi.ui

import push.AdvanceLocationEvent
import com.kakao.taxi.model.AdvanceLocation
import io.reactivex.functions.Function

object AdvanceLocationMapper : Function<AdvanceLocationEvent, AdvanceLocation> {
    override fun apply(t: AdvanceLocationEvent): AdvanceLocation {
        return t.advanceLocation
    }
}
