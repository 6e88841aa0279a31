package com.kakao.taxi.ui.home

import androidx.fragment.app.Fragment

/**
 * Always returns the same fragment instance it was constructed with.
 */
class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
