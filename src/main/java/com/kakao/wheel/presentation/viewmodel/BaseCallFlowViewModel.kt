package com.kakao.wheel.presentation.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Shared view model of the designated-driver call flow screens.
 * The screen pieces that resolve it through Koin use no member of it.
 */
open class BaseCallFlowViewModel : ViewModel()
