package com.kakao.parking.ui

import androidx.activity.ComponentActivity

/**
 * The same activity is passed as both arguments on every call.
 */
class ActivityScopeProvider(private val activity: ComponentActivity) : () -> o.a.b.b.a {
    override fun invoke(): o.a.b.b.a {
        return o.a.b.b.a.from(activity, activity)
    }
}
