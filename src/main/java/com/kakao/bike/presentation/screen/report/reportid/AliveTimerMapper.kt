/*
 * Turns each alive signal into a one-minute timer when true, or into a Single that never emits
 * when false.
 */
package com.kakao.bike.presentation.screen.report.reportid

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

internal object AliveTimerMapper : Function<Boolean, SingleSource<out Long>> {
    override fun apply(alive: Boolean): SingleSource<out Long> = if (alive) Single.timer(1, TimeUnit.MINUTES) else Single.never()
}
