package com.kakao.parking.ui

import androidx.activity.ComponentActivity

/**
 * Keeps no cache, so each invoke calls from again with this activity.
 */
class ActivityKoinScopeFactory(private val activity: ComponentActivity) : (() -> o.a.b.b.a) {
	override fun invoke(): o.a.b.b.a {
		return o.a.b.b.a.from(activity, activity)
	}
}
