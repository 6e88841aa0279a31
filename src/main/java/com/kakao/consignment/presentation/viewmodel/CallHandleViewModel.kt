package com.kakao.consignment.presentation.viewmodel

import androidx.lifecycle.ViewModel

/**
 * View model behind the consignment screen that handles an incoming call link.
 * The screen pieces that resolve it through Koin use no member of it.
 */
open class CallHandleViewModel : ViewModel()
