/*
 * Returns the fragment it was built with each time it is invoked.
 */
package com.kakao.taxi.ui.home

import androidx.fragment.app.Fragment

class ParentFragmentLambda(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
