package com.kakao.wheel.presentation.viewmodel

import androidx.lifecycle.ViewModel

/**
 * View model of the designated-driver call options, shared by the fragments whose owner supplier
 * returns the same store (see CallOptionViewModelProvider).
 * The screen pieces that resolve it through Koin use no member of it.
 */
open class CallOptionViewModel : ViewModel()
