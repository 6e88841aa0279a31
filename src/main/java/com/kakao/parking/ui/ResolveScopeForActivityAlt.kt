package com.kakao.parking.ui

import androidx.activity.ComponentActivity

class ResolveScopeForActivityAlt(private val activity: ComponentActivity) : Function0<o.a.b.b.a> {

    /**
     * Same as ResolveScopeForActivity: the activity supplies both from arguments.
     */
    override fun invoke(): o.a.b.b.a = o.a.b.b.a.from(activity, activity)
}
