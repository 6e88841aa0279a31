package com.kakao.parking.ui

import androidx.activity.ComponentActivity

class ActivityScopeCreatorC(activity: ComponentActivity) : () -> o.a.b.b.a {
    private val activity = activity

    override fun invoke(): o.a.b.b.a {
        // The same activity is passed as both arguments of from.
        return o.a.b.b.a.from(this.activity, this.activity)
    }
}
