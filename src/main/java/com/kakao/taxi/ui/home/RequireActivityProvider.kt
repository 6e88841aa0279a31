package com.kakao.taxi.ui.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Throws IllegalStateException if invoked while the fragment is not attached to an activity.
 */
private class RequireActivityProvider(
    private val fragment: Fragment,
) : kotlin.jvm.functions.Function0<FragmentActivity> {
    /**
     * requireActivity throws IllegalStateException if the fragment is not attached when this runs.
     * Throws IllegalStateException if the fragment is not attached.
     */
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
