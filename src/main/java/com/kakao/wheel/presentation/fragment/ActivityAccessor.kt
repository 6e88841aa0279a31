/*
 * Supplies the fragment's host activity when invoked, throwing through requireActivity if the
 * fragment is not currently attached.
 */
package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class ActivityAccessor(
    private val fragment: Fragment
) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity {
        return fragment.requireActivity()
    }
}
