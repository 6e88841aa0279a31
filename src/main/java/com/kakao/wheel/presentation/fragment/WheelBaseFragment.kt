package com.kakao.wheel.presentation.fragment

import base.ui.BaseFragment
import app.di5.WheelKoinAware

/**
 * Shared base for wheel fragments, adding Koin component access (the wheel's Koin) to BaseFragment.
 */
abstract class WheelBaseFragment : BaseFragment(), WheelKoinAware
