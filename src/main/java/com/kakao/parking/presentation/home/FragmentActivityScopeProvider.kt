/*
 * Gives a ViewModelOwner backed by the host activity in both roles, so view models land in the
 * activity's store.
 */
package com.kakao.parking.presentation.home

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

class FragmentActivityScopeProvider(private val fragment: Fragment) : () -> ViewModelOwner {
    /**
     * requireActivity throws if the fragment has no activity yet.
     */
    override fun invoke() = ViewModelOwner.from(
        fragment.requireActivity(), fragment.requireActivity()
    )
}
