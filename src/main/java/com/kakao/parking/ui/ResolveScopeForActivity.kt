package com.kakao.parking.ui

import androidx.activity.ComponentActivity

class ResolveScopeForActivity(private val activity: ComponentActivity) : Function0<o.a.b.b.a> {

    /**
     * Same as ResolveScopeFromActivity: the activity fills both arguments of from.
     */
    override fun invoke(): o.a.b.b.a = o.a.b.b.a.from(activity, activity)
}
