package com.kakao.taxi.ui.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.functions.Function0

/**
 * Throws IllegalStateException if invoked while the fragment is not attached to an activity.
 */
class RequireActivityProvider(private val fragment: Fragment) : Function0<FragmentActivity> {
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
