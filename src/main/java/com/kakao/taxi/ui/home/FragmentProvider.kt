package com.kakao.taxi.ui.home

import androidx.fragment.app.Fragment

/**
 * Always returns the same fragment instance it was constructed with.
 * Returns the same fragment on every call and never creates one.
 */
class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    /**
     * Returns the fragment given at construction on every call, never another one.
     */
    override fun invoke(): Fragment = fragment
}
