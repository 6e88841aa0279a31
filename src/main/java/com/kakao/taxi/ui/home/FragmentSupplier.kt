/*
 * Returns the fragment given at construction on every call.
 */
package com.kakao.taxi.ui.home

import androidx.fragment.app.Fragment

class FragmentSupplier(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
