/*
 * Maps a dragging flag to a ticker: Observable.never while dragging, otherwise a count 0, 1, 2…
 * emitted every four seconds.
 */
package com.kakao.t.presentation.view.activity.home

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

object AutoScrollIntervalMapper : Function<Boolean, ObservableSource<Long>> {
    override fun apply(dragging: Boolean): ObservableSource<Long> {
        return if (dragging) Observable.never() else Observable.interval(4, TimeUnit.SECONDS)
    }
}
