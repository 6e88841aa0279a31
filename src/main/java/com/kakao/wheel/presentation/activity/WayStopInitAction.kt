/*
 * Deferred call that looks up the WayStopFragment added under its simple class name and
 * re-initialises it.
 */
package com.kakao.wheel.presentation.activity

import androidx.fragment.app.Fragment

import com.kakao.wheel.presentation.fragment.WayStopFragment

/**
 * [WayStopFragment] 를 태그로 찾아 init 을 호출하는 action.
 */
internal class WayStopInitAction(
    private val activity: WheelHomeActivity,
) : () -> Unit {

    override operator fun invoke() {
        // Nothing happens if no fragment carries that tag or the tagged fragment has another type.
        val top: Fragment? = activity.supportFragmentManager
            .findFragmentByTag(WayStopFragment::class.java.simpleName)
        (top as? WayStopFragment)?.init()
    }
}
