/*
 * Supplies a ViewModelOwner whose store and saved-state owner are both the fragment's host
 * activity.
 */
package com.kakao.parking.presentation.home

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

class ActivityScopeProvider(private val fragment: Fragment) : () -> ViewModelOwner {
    /**
     * requireActivity throws when the fragment is not attached, so invoke only after attachment.
     */
    override fun invoke() = ViewModelOwner.from(
        fragment.requireActivity(), fragment.requireActivity()
    )
}
