package com.kakao.consignment.presentation.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Holds the call status shown by the consignment call screens.
 * The screen pieces that resolve it through Koin use no member of it.
 */
open class CallStatusViewModel : ViewModel()
