/*
 * Supplies the given fragment itself as a function value.
 */
package com.kakao.taxi.ui.home

import androidx.fragment.app.Fragment

/**
 * 프래그먼트 자신을 반환한다.
 */
internal class DispatchingFragmentFragmentGetter(
    private val fragment: Fragment,
) : () -> Fragment {
    /**
     * Returns the same fragment instance on every call.
     */
    override fun invoke(): Fragment {
        return with(fragment) { return this }
    }
}
