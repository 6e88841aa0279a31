/*
 * Supplies the fragment's current activity on each call; it throws through requireActivity if the
 * fragment is detached.
 */
package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class RequireSessionActivity(private val fragment: Fragment) : Function0<FragmentActivity> {
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
