package com.kakao.taxi.ui

import androidx.activity.ComponentActivity

/**
 * Calls from on each invoke and keeps no result, passing the activity in both positions.
 */
internal class ActivityBottomSheetProvider(
    private val activity: ComponentActivity
) : () -> o.a.b.b.a {
    override fun invoke(): o.a.b.b.a {
        return o.a.b.b.a.from(activity, activity)
    }
}
