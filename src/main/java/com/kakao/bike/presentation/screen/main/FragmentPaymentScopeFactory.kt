/*
 * Builds a ViewModelOwner from the fragment's host activity, so view models are held at activity
 * level.
 */
package com.kakao.bike.presentation.screen.main

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

class FragmentPaymentScopeFactory(private val fragment: Fragment) : () -> ViewModelOwner {
    /**
     * requireActivity throws IllegalStateException if the fragment is not attached when this runs.
     */
    override fun invoke(): ViewModelOwner = ViewModelOwner.from(fragment.requireActivity(), fragment.requireActivity())
}
