package com.kakao.taxi.ui

import androidx.activity.ComponentActivity

/**
 * Calls from again on each invoke, with the activity in both positions, and stores nothing.
 */
internal class ActivityDialogProvider(
    private val activity: ComponentActivity
) : () -> o.a.b.b.a {

    override fun invoke(): o.a.b.b.a {
        return o.a.b.b.a.from(activity, activity)
    }
}
