/*
 * Supplies the activity that hosts the given fragment whenever it is invoked.
 */
package com.kakao.taxi.ui.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * 프래그먼트가 붙어 있는 Activity 를 반환한다.
 */
internal class DispatchingFragmentActivityGetter(
    private val fragment: Fragment,
) : () -> FragmentActivity {
    /**
     * requireActivity throws IllegalStateException if the fragment is not attached at call time.
     */
    override fun invoke(): FragmentActivity {
        return with(fragment) { return requireActivity() }
    }
}
