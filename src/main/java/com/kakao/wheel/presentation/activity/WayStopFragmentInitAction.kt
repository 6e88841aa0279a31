/*
 * On invoke, looks up the fragment tagged with WayStopFragment's simple class name and calls init
 * on it, doing nothing if no fragment or one of another type is found.
 */
package com.kakao.wheel.presentation.activity

import com.kakao.wheel.presentation.fragment.WayStopFragment

/**
 * WayStopFragment init 호출(지연)
 */
internal class WayStopFragmentInitAction(
    private val activity: WheelHomeActivity,
) : () -> Unit {
    override fun invoke() {
        val fragment = activity.supportFragmentManager
            .findFragmentByTag(WayStopFragment::class.java.simpleName) as? WayStopFragment
        fragment?.init()
    }
}
