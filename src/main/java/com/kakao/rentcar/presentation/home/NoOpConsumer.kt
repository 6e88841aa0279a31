/*
 * Accepts an ActivityResult, or null, and ignores it without any effect.
 */
package com.kakao.rentcar.presentation.home

import androidx.activity.result.ActivityResult

object NoOpConsumer : Function1<ActivityResult?, Unit> {
    override fun invoke(value: ActivityResult?) {
    }
}
