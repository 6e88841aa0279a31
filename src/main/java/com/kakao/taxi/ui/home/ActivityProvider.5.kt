package com.kakao.taxi.ui.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Activity 제공 클래스
 */
class ActivityProvider(
    private val fragment: Fragment,
) : () -> FragmentActivity {
    /**
     * Throws IllegalStateException if the fragment is not attached to an activity.
     */
    override fun invoke(): FragmentActivity {
        return fragment.requireActivity()
    }
}
