package com.kakao.navi.presentation.screen.main

import androidx.activity.ComponentActivity

/**
 * Provides access to the Koin view model owner for an activity.
 */
class ActivityKoinProvider(
    private val activity: ComponentActivity
) : Function0<o.a.b.b.a> {

    /**
     * Same body as KoinActivityProvider; the activity fills both arguments of from().
     */
    override fun invoke(): o.a.b.b.a =
        o.a.b.b.a.from(activity, activity)
}
