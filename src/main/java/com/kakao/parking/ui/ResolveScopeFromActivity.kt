package com.kakao.parking.ui

import androidx.activity.ComponentActivity

class ResolveScopeFromActivity(private val activity: ComponentActivity) : Function0<o.a.b.b.a> {

    /**
     * The same activity is supplied for both arguments of from.
     */
    override fun invoke(): o.a.b.b.a = o.a.b.b.a.from(activity, activity)
}
