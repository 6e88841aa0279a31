/*
 * Supplies the fragment's host activity on demand.
 */
package com.kakao.parking.presentation.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * {@link Fragment#requireActivity()}를 invoke하는 기능
 */
internal class RequireActivityProvider(private val fragment: Fragment) : () -> FragmentActivity {
    /**
     * Throws IllegalStateException when the fragment is not attached to an activity.
     */
    override fun invoke() = fragment.requireActivity()
}
