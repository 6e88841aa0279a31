/*
 * Returns the fragment's host activity on each call; requireActivity throws IllegalStateException
 * when the fragment is not attached.
 */
package com.kakao.taxi.ui.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class RequireActivityLambdaAlt(private val fragment: Fragment) : Function0<FragmentActivity> {
    override fun invoke(): FragmentActivity {
        return fragment.requireActivity()
    }
}
