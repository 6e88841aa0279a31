/*
 * Supplies, on each call, a Koin ViewModelOwner built from the fragment's host activity, so view
 * models resolve in activity scope.
 */
package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

class ActivityScopeProvider4(private val fragment: Fragment) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        val activity = fragment.requireActivity()
        return ViewModelOwner.Companion.from(activity, fragment.requireActivity())
    }
}
