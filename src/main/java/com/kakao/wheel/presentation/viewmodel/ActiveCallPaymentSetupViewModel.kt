package com.kakao.wheel.presentation.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Payment setup of the call in progress on the designated-driver driving screen.
 * The screen pieces that resolve it through Koin use no member of it.
 */
open class ActiveCallPaymentSetupViewModel : ViewModel()
