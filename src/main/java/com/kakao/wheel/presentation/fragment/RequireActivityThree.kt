package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Produces the activity the fragment is attached to.
 */
class RequireActivityThree(
    private val fragment: Fragment
) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity {
        // Throws IllegalStateException if the fragment is not attached to an activity.
        return fragment.requireActivity()
    }
}
