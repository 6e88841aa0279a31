/*
 * Abstract base for wheel fragments, combining base.ui.BaseFragment with WheelKoinAware.
 */
package com.kakao.wheel.presentation.fragment

import app.di5.WheelKoinAware

abstract class BaseFragment : base.ui.BaseFragment(), WheelKoinAware {

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
