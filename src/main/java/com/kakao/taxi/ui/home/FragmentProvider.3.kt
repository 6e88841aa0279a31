package com.kakao.taxi.ui.home

import androidx.fragment.app.Fragment

/**
 * Returns the same fragment on every call and never creates one.
 */
class FragmentProvider(private val lazy: Fragment) : () -> Fragment {

    override fun invoke(): Fragment = lazy
}
