package com.kakao.platform.presentation.presenter

import android.app.Activity
import com.kakao.t.library.payment.data.model.remote.Debt
import debt.payment.setup.presentation.viewmodel.DebtPaymentSetupViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The older debt collection screen's view models, for the home container its screens resolve from
 * (app.koin4.KoinAware). The payment setup model is created by the screen with the debt's product
 * code; its setup sheet then shares that instance.
 */
val debtCollectionModule = module {
    viewModel { (debt: Debt, host: Activity) -> DebtCollectionViewModel(debt, host) }
    viewModel { (productCode: String) ->
        // Loaded at once, so the setup sheet opens on the debt product's methods.
        DebtPaymentSetupViewModel().apply {
            this.productCode = productCode
            fetchResult()
        }
    }
}
