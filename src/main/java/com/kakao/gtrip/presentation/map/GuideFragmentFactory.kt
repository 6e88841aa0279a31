package com.kakao.gtrip.presentation.map

import analytics.Analytics
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

/**
 * Fragment factory of the G_TRIP map screen's child fragments; it carries the screen's analytics
 * setting. The child fragments the screen has today all take no arguments, so they are made the
 * usual way.
 */
class GuideFragmentFactory(val analytics: Analytics) : FragmentFactory() {
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
        super.instantiate(classLoader, className)
}
