/*
 * Looks up the host activity at invocation time, so a detached fragment surfaces as an
 * IllegalStateException.
 */
package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class ActivitySupplier(private val fragment: Fragment) : Function0<FragmentActivity> {
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
