/*
 * Supplies the fragment's host activity on every call. requireActivity throws
 * IllegalStateException while the fragment is detached.
 */
package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class RequireActivityLambdaTwo(private val fragment: Fragment) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity {
        return fragment.requireActivity()
    }
}
