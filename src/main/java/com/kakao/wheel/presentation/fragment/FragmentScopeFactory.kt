/*
 * Builds, on each call, a Koin ViewModelOwner that passes the same fragment as both arguments,
 * giving view models fragment scope.
 */
package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

class FragmentScopeFactory(private val fragment: Fragment) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        val fragment1 = fragment
        return ViewModelOwner.Companion.from(fragment1, fragment1)
    }
}
