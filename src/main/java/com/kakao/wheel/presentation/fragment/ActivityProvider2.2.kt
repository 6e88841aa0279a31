package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class ActivityProvider2(private val fragment: Fragment) : () -> FragmentActivity {
    /**
     * Throws IllegalStateException when the fragment is not attached to an activity.
     */
    override fun invoke() = fragment.requireActivity()
}
