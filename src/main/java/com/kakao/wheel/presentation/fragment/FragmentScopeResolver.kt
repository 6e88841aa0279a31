/*
 * Returns a fragment-scoped Koin ViewModelOwner, with the fragment given as both arguments to
 * ViewModelOwner.from.
 */
package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

class FragmentScopeResolver(private val fragment: Fragment) : () -> ViewModelOwner {
    override fun invoke() =
        ViewModelOwner.from(fragment, fragment)
}
