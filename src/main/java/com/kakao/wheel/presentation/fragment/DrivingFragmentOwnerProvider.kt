/*
 * Always returns the fragment it was built with, so it can act as a fixed owner supplier.
 */
package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment

internal class DrivingFragmentOwnerProvider(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
