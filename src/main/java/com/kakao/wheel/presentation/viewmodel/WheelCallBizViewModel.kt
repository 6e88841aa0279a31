package com.kakao.wheel.presentation.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Holds the business (biz) state of the designated-driver call screen.
 * The screen pieces that resolve it through Koin use no member of it.
 */
open class WheelCallBizViewModel : ViewModel()
