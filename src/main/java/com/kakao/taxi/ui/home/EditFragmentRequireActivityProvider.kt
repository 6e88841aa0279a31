/*
 * Returns the fragment's attached activity each time it is invoked, read at call time.
 */
package com.kakao.taxi.ui.home

import androidx.fragment.app.FragmentActivity

class EditFragmentRequireActivityProvider(
    private val fragment: androidx.fragment.app.Fragment
) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity {
        // Throws IllegalStateException if the fragment has no activity at the moment of the call.
        val activity = fragment.requireActivity()
        return activity
    }
}
