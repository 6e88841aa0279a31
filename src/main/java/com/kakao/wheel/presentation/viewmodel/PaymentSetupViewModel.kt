package com.kakao.wheel.presentation.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Payment setup (payment method, coupon) of the designated-driver call screens.
 * The screen pieces that resolve it through Koin use no member of it.
 */
open class PaymentSetupViewModel : ViewModel()
