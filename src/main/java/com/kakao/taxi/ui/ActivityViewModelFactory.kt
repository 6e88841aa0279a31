package com.kakao.taxi.ui

import androidx.activity.ComponentActivity

class ActivityViewModelFactory(
    private val activity: ComponentActivity
) : () -> o.a.b.b.a {
    /**
     * The same activity is passed as both arguments.
     */
    override fun invoke(): o.a.b.b.a {
        return o.a.b.b.a.from(activity, activity)
    }
}
