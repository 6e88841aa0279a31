package com.kakao.wheel.presentation.fragment

import com.kakao.wheel.di.KoinAware

/**
 * App fragments extend this to get both the shared base UI behaviour and KoinAware.
 */
abstract class BaseFragment : base.ui.BaseFragment(), KoinAware {

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
