package com.kakao.parking.ui

import androidx.activity.ComponentActivity

internal class ScopeActivityFactoryProvider(private val activity: ComponentActivity) :
    () -> o.a.b.b.a {
    /**
     * The same activity is passed as both arguments to from.
     */
    override fun invoke(): o.a.b.b.a = o.a.b.b.a.from(activity, activity)
}
