package com.kakao.wheel.presentation.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Second view model of the designated-driver driving screen.
 * The screen pieces that resolve it through Koin use no member of it.
 */
open class DrivingSecondaryViewModel : ViewModel()
