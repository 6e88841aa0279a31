/*
 * Gives a ViewModelOwner backed by the fragment itself, so view models go into the fragment's own
 * store.
 */
package com.kakao.parking.presentation.home

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

class FragmentScopeProvider(private val fragment: Fragment) : () -> ViewModelOwner {
    override fun invoke() = ViewModelOwner.from(fragment, fragment)
}
