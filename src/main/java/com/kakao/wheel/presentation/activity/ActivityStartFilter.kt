/*
 * Predicate that lets through only the START value from a stream of activity lifecycle events.
 */
package com.kakao.wheel.presentation.activity

import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.functions.Predicate

internal object ActivityStartFilter : Predicate<ActivityEvent> {
    override fun test(activityEvent: ActivityEvent): Boolean {
        return activityEvent == ActivityEvent.START
    }
}
