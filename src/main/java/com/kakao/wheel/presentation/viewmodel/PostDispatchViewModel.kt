package com.kakao.wheel.presentation.viewmodel

import androidx.lifecycle.ViewModel

/**
 * View model of the designated-driver screen shown after a call is dispatched.
 * The screen pieces that resolve it through Koin use no member of it.
 */
open class PostDispatchViewModel : ViewModel()
