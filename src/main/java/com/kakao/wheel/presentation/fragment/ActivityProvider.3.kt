package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class ActivityProvider(private val fragment: Fragment) : () -> FragmentActivity {
    /**
     * Throws IllegalStateException if the fragment has no activity yet.
     */
    override fun invoke() = fragment.requireActivity()
}
