package com.kakao.bike.presentation.screen.main

import androidx.lifecycle.ViewModel

/**
 * Payment setup state of the older bike main screen, shared by the activity and its fragments
 * (ActivityViewModelProvider, FragmentPaymentViewModelFactory).
 */
class PaymentSetupViewModel : ViewModel()
