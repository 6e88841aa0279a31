/*
 * Supplies the fragment's host activity on demand as a callback; requireActivity throws if the
 * fragment is not attached.
 */
package com.kakao.taxi.ui.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class FragmentActivityResolver(
    private val fragment: Fragment
) : () -> FragmentActivity {

    override fun invoke(): FragmentActivity {
        return fragment.requireActivity()
    }
}
