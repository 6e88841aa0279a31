package com.kakao.wheel.presentation.viewmodel

import androidx.lifecycle.ViewModel

/**
 * View model of the designated-driver screen that adds a call to a running one.
 * The screen pieces that resolve it through Koin use no member of it.
 */
open class AddCallViewModel : ViewModel()
