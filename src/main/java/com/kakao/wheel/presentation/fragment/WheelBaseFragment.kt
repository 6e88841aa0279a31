package com.kakao.wheel.presentation.fragment

import base.ui.BaseFragment
import org.koin.core.component.KoinComponent

/**
 * Shared base for wheel fragments, adding Koin component access to BaseFragment.
 */
abstract class WheelBaseFragment : BaseFragment(), KoinComponent
