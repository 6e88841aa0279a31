package com.kakao.parking.presentation.home

import androidx.fragment.app.Fragment

/**
 * 받은 {@link Fragment}를 그대로 제공하는 기능
 */
internal class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    /**
     * Always returns the instance given at construction; no lookup happens.
     */
    override fun invoke() = fragment
}
